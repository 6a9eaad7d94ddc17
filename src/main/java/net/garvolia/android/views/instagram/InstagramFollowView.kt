/*
 * Shows a prompt to follow an Instagram account, with a logo, a formatted message, the @username
 * and a follow button. Both the logo and the button call delegate.onGoToInstagram with the
 * username, through one shared NyxDebounce.
 */
package net.garvolia.android.views.instagram

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.databinding.InstagramFollowViewBinding
import net.garvolia.android.util.NyxDebounce
import net.garvolia.android.util.SizeCalculator

class InstagramFollowView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val attachToRoot: Boolean = true
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: InstagramFollowViewBinding = InstagramFollowViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        attachToRoot
    )
    /**
     * One instance serves both the logo and the follow button, so taps on either go through the
     * same debouncer.
     */
    private val clickDebouncer = NyxDebounce(1000)

    /**
     * Sets new listeners on every call, so only the latest delegate and username are used.
     */
    fun bind(logoUrl: String, username: String, delegate: InstagramFollowViewDelegate) {
        binding.apply {
            logoView.apply {
                setLogoMargin(SizeCalculator.getDpToPx(3))
                setBorderWidth(SizeCalculator.getDpToPx(2))
                setNyxImage(logoUrl)
                setOnClickListener {
                    clickDebouncer.debounceDelayAfter {
                        delegate.onGoToInstagram(username)
                    }
                }
            }
            // The username fills the format argument of the string resource.
            messageView.text = context.getString(
                R.string.fragment_instagram_albums_preview_follow_item_message,
                username
            )
            usernameView.text = "@$username"
            followButton.setOnClickListener {
                clickDebouncer.debounceDelayAfter {
                    delegate.onGoToInstagram(username)
                }
            }
        }
    }

}
