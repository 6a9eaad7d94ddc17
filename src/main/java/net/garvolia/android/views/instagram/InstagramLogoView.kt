/*
 * Shows an image inside a circular gradient ring, inset from the ring by a margin. Each property
 * stores its value and pushes it into the inflated binding: the image string goes to the inner
 * view, the width goes into a freshly built layered drawable, and the margin goes into the image's
 * layout params. Kotlin initializers skip custom setters, so the defaults are not applied until a
 * setter runs.
 */
package net.garvolia.android.views.instagram

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.R
import net.garvolia.android.databinding.InstagramLogoViewBinding

class InstagramLogoView(context: Context, attrSet: AttributeSet): ConstraintLayout(context, attrSet) {

	val binding = InstagramLogoViewBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * JvmName gives this function a separate JVM name, so it does not clash with the property's
	 * generated setNyxImage setter.
	 */
	@JvmName("changeNyxImage") fun setNyxImage(nyxImage: String?) { this.nyxImage = nyxImage }
	var nyxImage: String? = null
		get() = field
		set(value) {
			field = value
			binding.imageView.setNyxImage(value)
		}

	@JvmName("changeBorderWidth") fun setBorderWidth(borderWidth: Int) { this.borderWidth = borderWidth }
	var borderWidth: Int = 2
		get() = field
		set(value) {
			field = value
			binding.instagramBorderView.background = getBorderDrawable(value)
		}

	@JvmName("changeLogoMargin") fun setLogoMargin(logoMargin: Int) { this.logoMargin = logoMargin }
	var logoMargin: Int = 5
		get() = field
		set(value) {
			field = value
			val params = binding.imageView.layoutParams as LayoutParams
			params.setMargins(logoMargin, logoMargin, logoMargin, logoMargin)
			binding.imageView.layoutParams = params
		}


	private fun getBorderDrawable(width: Int): Drawable {
		val instagramBorder = GradientDrawable(
			GradientDrawable.Orientation.BL_TR,
			intArrayOf(
				context.getColor(R.color.instagram_yellow),
				context.getColor(R.color.instagram_red),
				context.getColor(R.color.instagram_purple)
			)
		).apply {
			shape = GradientDrawable.OVAL
		}

		val center = GradientDrawable().apply {
			shape = GradientDrawable.OVAL
			setColor(context.getColor(R.color.primaryBackgroundColor))
			setStroke(width, context.getColor(R.color.transparent))
		}

		return LayerDrawable(arrayOf(instagramBorder, center)).apply {
			// Layer 1 sits 2 px inside the gradient oval on every side, leaving a band of gradient
			// around the filled centre.
			setLayerInset(1, 2, 2, 2, 2)
		}
	}
}
