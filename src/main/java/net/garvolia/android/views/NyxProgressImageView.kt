/*
 * Combines a NyxImageView, a progress bar and a placeholder icon in one layout and acts as the
 * image view's progress delegate. The load state therefore decides which children are visible and
 * whether the background stays. A caller either sets imageResource to a full URL or sets nyxImage,
 * which first appends a max_width query built from size and sizeType. Shape, border and colour
 * pick the drawable drawn behind the image. Setters that reach a child view need the lateinit
 * fields filled in init first.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.databinding.NyxProgressImageViewBinding
import net.garvolia.android.util.SizeCalculator

class NyxProgressImageView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), NyxImageViewProgressDelegate {
    @JvmName("changeImageResource") fun setImageResource(imageResource: String?) { this.imageResource = imageResource }
    var imageResource: String? = null
        set(value) {
            field = value
            // Forwarding starts the load in the inner view, which then calls onLoad here and later
            // onImageLoaded or onLoadError.
            image.imageResource = value
        }
    var isOriginalSize: Boolean = false
    var showLoading: Boolean = true
    var backgroundMode: NyxProgressImageViewBackgroundMode = NyxProgressImageViewBackgroundMode.ALWAYS
    var isProfileImage: Boolean = false
    var isNyxImage: Boolean = true
    @JvmName("changeNyxImage") fun setNyxImage(nyxImage: String?) { this.nyxImage = nyxImage }
    var nyxImage: String? = null
        set(value) {
            field = value
            // When isNyxImage is false the value is only stored and nothing is loaded.
            if(isNyxImage) {
               value?.also {
                   var img = value
                   if(!isOriginalSize) {
                       // For example, URL with size 200 and PX becomes URL?max_width=200, while
                       // with DP the 200 is first converted to pixels; isOriginalSize skips the
                       // suffix.
                       img += if(sizeType ==  NyxProgressViewSizeType.PX) "?max_width=${size}" else "?max_width=${SizeCalculator.getDpToPx(size)}"
                   }
                   imageResource = img
               } ?: run {
                   // A null value changes the view only for profile images, which show the
                   // placeholder and clear the inner image; otherwise the previous image stays.
                   if(isProfileImage) {
                       placeholderIcon.visibility = View.VISIBLE
                       imageResource = null
                   }
               }

            }

        }
    var size = 200
    var sizeType: NyxProgressViewSizeType = NyxProgressViewSizeType.PX

    /**
     * The corner radius to the nearest DP pixel is desired
     */
    var cornerRadius: Int? = null
        set(value) {
            field = value
            // Zero and null leave the inner view's own radius, so the XML default of 0 here keeps
            // that view's default.
            if (value != null && value != 0) image.cornerRadius = value
        }

    var imageType: NyxImageType = NyxImageType.CIRCLE
        set(value) {
            field = value
            // Only this setter reapplies the background, so backgroundMode, hasBorder and color
            // must already hold their new values when imageType is set.
            setBackground(backgroundMode, hasBorder, field)
            image.imageType = field
        }

    var color: NuxProgressImageViewBackgroundColor = NuxProgressImageViewBackgroundColor.SECONDARY
    var hasBorder: Boolean = true
    val binding = NyxProgressImageViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Filled in init from binding; a setter that reaches a child view throws if it runs before
     * then.
     */
    private lateinit var mRootView:ConstraintLayout
    private lateinit var image:NyxImageView
    private lateinit var progressBar:ProgressBar
    private lateinit var placeholderIcon:ImageView

    init {
        mRootView = binding.nyxProgressImageViewRootView
        image = binding.nyxProgressImageImage
        image.delegate = this
        progressBar = binding.nyxProgressImageProgress
        placeholderIcon = binding.nyxProgressImageViewPlaceholderIcon
        getAttributes(attrs)
    }

    /**
     * 1 maps to PRIMARY; every other value, including the default, maps to SECONDARY.
     */
    private fun getColor(i:Int):NuxProgressImageViewBackgroundColor { return if(i == 1) NuxProgressImageViewBackgroundColor.PRIMARY else NuxProgressImageViewBackgroundColor.SECONDARY }

    private fun setSizeType(i: Int) {
        // Any index other than DP's or PX's throws while the view is inflated.
        sizeType = when(i) {
            NyxProgressViewSizeType.DP.index -> NyxProgressViewSizeType.DP
            NyxProgressViewSizeType.PX.index -> NyxProgressViewSizeType.PX
            else -> throw RuntimeException("Size Type must be either DP or PX")
        }
    }

    private fun getAttributes(a: AttributeSet) {
        context.theme.obtainStyledAttributes(a, R.styleable.NyxProgressImageView, 0, 0).apply {
            try {
                // Read order matters. color, backgroundMode and hasBorder come before imageType so
                // its setter builds the right background, and cornerRadius and imageType reach the
                // inner view before imageResource starts the load.
                color = getColor(getInt(R.styleable.NyxProgressImageView_bgColor, NuxProgressImageViewBackgroundColor.SECONDARY.ordinal))
                showLoading = getBoolean(R.styleable.NyxProgressImageView_showLoading, true)
                backgroundMode = when(getInt(R.styleable.NyxProgressImageView_bgShown, NyxProgressImageViewBackgroundMode.ALWAYS.ordinal)) {
                    0 -> NyxProgressImageViewBackgroundMode.ALWAYS
                    1 -> NyxProgressImageViewBackgroundMode.WHILE_LOADING
                    else -> NyxProgressImageViewBackgroundMode.NEVER
                }
                isOriginalSize = getBoolean(R.styleable.NyxProgressImageView_originalSize, false)
                hasBorder = getBoolean(R.styleable.NyxProgressImageView_bgBorder, true)
                cornerRadius = getInt(R.styleable.NyxProgressImageView_cornerRadius, 0)
                imageType = when(getInt(R.styleable.NyxProgressImageView_forcedImageType, NyxImageType.CIRCLE.ordinal)) {
                   1 -> NyxImageType.CIRCLE
                    2 -> NyxImageType.SQUARE
                    else -> NyxImageType.ROUNDED
                }
                // The XML image goes straight to imageResource, so it gets no size suffix, and the
                // isNyxImage, isProfileImage, size and sizeType values read below do not affect
                // it.
                imageResource = getString(R.styleable.NyxProgressImageView_nyxImageResource)

                isNyxImage = getBoolean(R.styleable.NyxProgressImageView_isNyxImage, true)
                isProfileImage = getBoolean(R.styleable.NyxProgressImageView_isProfileImage, false)
                size = getInt(R.styleable.NyxProgressImageView_size, 200)
                setSizeType(getInt(R.styleable.NyxProgressImageView_sizeType, NyxProgressViewSizeType.PX.index))
            }finally {
                recycle()
            }
        }
    }
    private fun setBackground(mode: NyxProgressImageViewBackgroundMode, hasBorder:Boolean, type:NyxImageType) {
        when(mode) {
            NyxProgressImageViewBackgroundMode.NEVER -> mRootView.background = null
            else -> {
                if(hasBorder) {
                    // Only a bordered circle depends on color; the rounded and square drawables
                    // are the same for both colours.
                    mRootView.background = when(type) {
                        NyxImageType.CIRCLE -> if(color == NuxProgressImageViewBackgroundColor.SECONDARY) AppCompatResources.getDrawable(context,R.drawable.nyx_progress_image_view_bg_border_circle) else AppCompatResources.getDrawable(context,R.drawable.nyx_progress_image_view_bg_border_circle_primary)
                        NyxImageType.ROUNDED -> AppCompatResources.getDrawable(context, R.drawable.nyx_progress_image_view_bg_border_rounded)
                        NyxImageType.SQUARE -> AppCompatResources.getDrawable(context, R.drawable.nyx_progress_image_view_bg_border_square)
                    }

                }else {
                    mRootView.background = when(type) {
                        NyxImageType.CIRCLE -> AppCompatResources.getDrawable(context,R.drawable.nyx_progress_image_view_bg_circle)
                        NyxImageType.ROUNDED -> AppCompatResources.getDrawable(context, R.drawable.nyx_progress_image_view_bg_rounded)
                        NyxImageType.SQUARE -> AppCompatResources.getDrawable(context, R.drawable.nyx_progress_image_view_bg_square)
                    }

                }

            }
        }
    }

    /**
     * Called by the inner view just before each load starts.
     */
    override fun onLoad() {
        placeholderIcon.visibility = View.GONE
        progressBar.visibility =  if(showLoading) View.VISIBLE else View.GONE
    }

    override fun onImageLoaded() {
        progressBar.visibility = View.GONE
        placeholderIcon.visibility = View.GONE
        // In WHILE_LOADING mode the background is removed here, and onLoad does not put it back;
        // only a later imageType assignment draws it again.
        if (backgroundMode == NyxProgressImageViewBackgroundMode.WHILE_LOADING) mRootView.background = null
    }

    override fun onLoadError() {
        progressBar.visibility = View.GONE
        // For other images the placeholder stays hidden on error, since onLoad already hid it.
        if(isProfileImage) { placeholderIcon.visibility = View.VISIBLE }
    }

    companion object { }
}
