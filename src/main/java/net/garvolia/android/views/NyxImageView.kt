/*
 * Loads a remote image URL into this image view through Picasso and shapes it as a square, a
 * circle or a rounded rectangle. It reports each load to an optional delegate. Assigning
 * imageResource cancels any earlier request for the view and calls the delegate's onLoad. It then
 * starts a fit-and-center-crop load, and the shared callback forwards success to onImageLoaded and
 * failure to onLoadError. During construction the radius and type attributes are read before the
 * XML image, so the first load already uses them.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import net.garvolia.android.R
import net.garvolia.android.util.CircleTransform
import net.garvolia.android.util.RoundedTransformation
import net.garvolia.android.util.SizeCalculator

class NyxImageView(context: Context, attrSet:AttributeSet) : AppCompatImageView(context, attrSet) {

    var imageType:NyxImageType = NyxImageType.ROUNDED

    /**
     * Renamed on the JVM so it does not clash with the generated setter of imageResource; Kotlin
     * callers still write setImageResource(url).
     */
    @JvmName("changeImageResource") fun setImageResource(imageResource: String?) { this.imageResource = imageResource }
    var imageResource:String? = null
        set(value){
            field = value
            // Cancelling first keeps a slower earlier load from landing in the view after the new
            // one is requested.
            Picasso.get().cancelRequest(this)
            if (value != null) {
                delegate?.onLoad()
                when(imageType){
                    NyxImageType.SQUARE -> {
                        Picasso
                            .get()
                            .load(value)
                            .fit()
                            .centerCrop()
                            .into(this, callback)
                    }
                    NyxImageType.CIRCLE -> {
                        Picasso
                            .get()
                            .load(value)
                            .fit()
                            .centerCrop()
                            .transform(CircleTransform())
                            .into(this, callback)
                    }
                    NyxImageType.ROUNDED -> {
                        Picasso
                            .get()
                            .load(value)
                            .fit()
                            .centerCrop()
                            .transform(RoundedTransformation(cornerRadiusInt, 0))
                            .into(this, callback)
                    }
                    else -> { /* no action */
                    }
                }
            } else {
                // A null URL clears the view through the Int resource overload of setImageResource
                // instead of leaving the last image shown.
                this.setImageResource(R.color.transparent)
            }
        }

    @JvmName("changeDelegate") fun setDelegate(delegate: NyxImageViewProgressDelegate?) { this.delegate = delegate }
    var delegate: NyxImageViewProgressDelegate? = null
    var cornerRadius:Int = 6
    /**
     * The stored value is in dp and is converted on every rounded load, so a cornerRadius change
     * applies from the next imageResource assignment on.
     */
    private val cornerRadiusInt get() = SizeCalculator.getDpToPx(cornerRadius)
    /**
     * delegate is read when Picasso calls back, so a delegate set after the load began still gets
     * the result.
     */
    val callback: Callback = object : Callback {
        override fun onSuccess() { delegate?.onImageLoaded() }

        override fun onError(e: Exception?) { delegate?.onLoadError() }
    }

    init {
        getAttributes(attrSet)

    }

    private fun getAttributes(attributeSet: AttributeSet) {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.NyxImageView, 0, 0).apply {
            try {
                cornerRadius = getInt(R.styleable.NyxImageView_cornerRadius, 6)
                // Attribute value 1 gives CIRCLE, 2 gives SQUARE, and 0 or any other value gives
                // ROUNDED.
                imageType = when(getInt(R.styleable.NyxImageView_imageType, 0)) {
                    1 -> NyxImageType.CIRCLE
                    2 -> NyxImageType.SQUARE
                    else -> NyxImageType.ROUNDED
                }
                imageResource = getString(R.styleable.NyxImageView_imageResource)
            } finally {
                // Runs even if a read throws, so the TypedArray is always returned once obtained.
                recycle()
            }
        }
    }
}
