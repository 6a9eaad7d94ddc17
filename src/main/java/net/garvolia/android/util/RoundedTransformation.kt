/*
 * Redraws a Picasso bitmap as a rounded rectangle filled from the source through a clamped shader.
 * The band outside the rectangle stays transparent, and the source is recycled once the copy is
 * drawn.
 */
package net.garvolia.android.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that rounds an image's corners by radius pixels, inset by margin pixels.
 */
class RoundedTransformation(
    private val radius: Int,
    private val margin: Int
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint().apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        // The rectangle runs from margin to size minus margin, so a 200×100 source with margin 4
        // is painted over 4..196 by 4..96.
        Canvas(result).drawRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat()),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Picasso expects the input to be recycled when a different bitmap is returned, and
        // createBitmap here always makes a new one.
        if (source != result) {
            source.recycle()
        }
        return result
    }

    /**
     * Picasso caches results by this key, so each radius and margin pair must give a different
     * string.
     */
    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
