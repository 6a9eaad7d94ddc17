/*
 * Displays one album entry, loading its image through Picasso and, for video entries, showing a
 * shared player when that player has focus. Focus arrives as an EventBus event carrying a player
 * and an id. Only the entry with the matching id attaches the player and its listener, and every
 * other entry falls back to the image. The listener swaps visibility between the image and the
 * player view and shows progress and error states. The muted flag lives in InMemoryStorage, and a
 * mute-changed event refreshes the icon. bind must run before any focus event, since the handler
 * reads albumEntry with !!.
 */
package net.garvolia.android.views.instagram

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import net.garvolia.android.R
import net.garvolia.android.databinding.InstagramAlbumContentViewBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.InstagramAlbumEntry
import net.garvolia.android.entity.data.InstagramAlbumEntryType
import net.garvolia.android.fragments.instagramPreview.PlayerWithId
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.InMemoryStorage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InstagramAlbumContentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val attachToRoot: Boolean = true
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated at construction; with attachToRoot true, its views are added to this
     * layout.
     */
    val binding = InstagramAlbumContentViewBinding.inflate(LayoutInflater.from(context), this, attachToRoot)
    private var albumEntry: InstagramAlbumEntry? = null
    /**
     * The target is kept so a pending request can be cancelled on rebind, and so it is not
     * collected early, since Picasso holds targets only weakly.
     */
    private var imageTarget: Target? = null

    init {
        // Registered at construction and while attached, so focus and mute events reach this view.
        EventBus.getDefault().register(this)
        // This flips the shared muted flag only; the icon changes only when updateAudioIcon runs.
        binding.playerView.setOnClickListener {
            val mute = InMemoryStorage.instance.isAudioMuted
            InMemoryStorage.instance.isAudioMuted = !mute
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check avoids a second registration after the one in init, because EventBus throws
        // when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun updateAudioIcon() {
        // Non-video entries leave the icon alone, since bind hides it for them.
        if (albumEntry?.type == InstagramAlbumEntryType.VIDEO) {
            val mute = InMemoryStorage.instance.isAudioMuted
            binding.muteIconView.text = if (mute) context.getString(R.string.icon_volume_off) else context.getString(R.string.icon_volume)
        }
    }

    fun bind(imageUrl: String, albumEntry: InstagramAlbumEntry) {
        this.albumEntry = albumEntry

        val imageView = binding.imageView
        val progressView = binding.progressBarView
        val errorView = binding.errorIconView

        // Drops any request still aimed at this view's image before the new URL loads.
        imageTarget?.let { Picasso.get().cancelRequest(it) }

        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                errorView.visibility = View.GONE
                progressView.visibility = View.GONE
                imageView.setImageBitmap(bitmap)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                errorView.visibility = View.GONE
                progressView.visibility = View.VISIBLE
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                progressView.visibility = View.GONE
                errorView.visibility = View.VISIBLE
            }
        }
        imageTarget = target
        Picasso.get().load(imageUrl).into(target)

        // The mute icon is shown only for videos, and updateAudioIcon then picks the muted or
        // unmuted glyph.
        binding.muteIconView.visibility = if (albumEntry.type === InstagramAlbumEntryType.VIDEO) VISIBLE else GONE
        updateAudioIcon()
    }

    /**
     * The same listener instance is moved between players in onMessageEvent, so it is attached
     * only to the player this view currently shows.
     */
    private val listener: Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // While playing, the image goes INVISIBLE, keeping its space, and the player shows;
            // when playback stops, the image is shown again on top.
            if (isPlaying) {
                binding.progressBarView.visibility = View.GONE
                binding.imageView.visibility = View.INVISIBLE
                binding.playerView.visibility = View.VISIBLE
            } else {
                binding.imageView.visibility = View.VISIBLE
                binding.playerView.visibility = View.INVISIBLE
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The spinner shown on buffering is hidden again only once playback starts or an image
            // callback runs.
            if (playbackState == Player.STATE_BUFFERING) {
                binding.progressBarView.visibility = View.VISIBLE
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            binding.errorIconView.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_INSTAGRAM_CONTENT_VIDEO_FOCUSABLE_ITEM_CHANGED -> {
                // The data may be null; if the focused id is 7 and this entry's id is 7, the
                // player is attached, and in any other case it is detached.
                val focusedPlayer = eventBusEvent.data as PlayerWithId?
                val showVideo = focusedPlayer != null && focusedPlayer.id == albumEntry!!.id

                // The listener is removed from the current player before any swap, so an old
                // player no longer updates this view.
                binding.playerView.player?.removeListener(listener)
                if (showVideo) {
                    focusedPlayer?.player?.addListener(listener)
                    binding.playerView.player = focusedPlayer?.player
                } else {
                    // On losing focus, the player is cleared and the still image is shown in its
                    // place.
                    binding.playerView.player = null
                    binding.playerView.visibility = View.GONE
                    binding.imageView.visibility = View.VISIBLE
                }
            }
            EventBusEvents.EVENT_BUS_EVENT_INSTAGRAM_CONTENT_VIDEO_ITEM_MUTE_CHANGED -> {
                // The global muted flag is re-read so the glyph matches it.
                updateAudioIcon()
            }
            else -> {}
        }
    }
}
