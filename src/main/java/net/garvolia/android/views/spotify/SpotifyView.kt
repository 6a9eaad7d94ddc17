package net.garvolia.android.views.spotify

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.databinding.SpotifyViewBinding

/**
 * Shows an artist's Spotify embed in a web view. The progress bar and the fade overlay stay until
 * the page has loaded; a tap on the artist cover hands the artist's Spotify link to the callback.
 */
class SpotifyView(
    context: Context,
    attrSet: AttributeSet
) : ConstraintLayout(context, attrSet) {

    val binding = SpotifyViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var artistClickedCallback: ArtistCoverClickedCallback? = null
    private var artistId: String? = null

    init {
        binding.artistCover.setOnClickListener {
            val id = artistId ?: return@setOnClickListener
            artistClickedCallback?.onArtistCoverClicked("https://open.spotify.com/artist/$id")
        }
    }

    fun setArtistClickedCallback(callback: ArtistCoverClickedCallback?) {
        artistClickedCallback = callback
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun renderArtist(artistId: String) {
        // The same artist is not loaded again, e.g. when the event is refreshed.
        if (artistId == this.artistId) return
        this.artistId = artistId

        binding.progressBar.visibility = VISIBLE
        binding.fadeView.visibility = VISIBLE
        binding.fadeView.alpha = 1f
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    binding.progressBar.visibility = GONE
                    binding.fadeView.animate().alpha(0f).setDuration(300).withEndAction {
                        binding.fadeView.visibility = GONE
                    }
                }
            }
            loadUrl("https://open.spotify.com/embed/artist/$artistId")
        }
    }

    fun pause() {
        binding.webView.onPause()
    }

    fun resume() {
        binding.webView.onResume()
    }

    fun destroy() {
        binding.webView.destroy()
    }
}
