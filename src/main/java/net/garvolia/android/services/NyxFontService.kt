/*
 * Supplies app typefaces for each NyxFont. Without a weight, the base font resource is loaded once
 * per NyxFont through ResourcesCompat and cached in a private field, and italic variants are built
 * from that cached base. With a weight, a fresh Typeface is built from the font's path on every
 * call, and nothing is cached.
 */
package net.garvolia.android.services

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import net.garvolia.android.entity.ui.NyxFont

object NyxFontService {

    /*
     * Private vars
     */
    private var boldTypeface: Typeface? = null
    private var mediumTypeface: Typeface? = null
    private var regularTypeFace: Typeface? = null
    private var regularMonoTypeface: Typeface? = null

    /**
     * Get typeface for supplied font
     */
    private fun getTypeface(context: Context, font: NyxFont): Typeface {
        // The when is used as an expression and has no else branch, so a new NyxFont value will
        // not compile until it gets its own branch and cache field.
        return when (font) {
            NyxFont.REGULAR -> {
                if (regularTypeFace == null) {
                    // If getFont returns null here, the !! below throws, and the field stays null
                    // for the next attempt.
                    regularTypeFace = ResourcesCompat.getFont(context, NyxFont.REGULAR.fontId)
                }

                regularTypeFace!!
            }
            NyxFont.REGULAR_MONO -> {
                if (regularMonoTypeface == null) {
                    regularMonoTypeface = ResourcesCompat.getFont(context, NyxFont.REGULAR_MONO.fontId)
                }

                regularMonoTypeface!!
            }
            NyxFont.MEDIUM -> {
                if (mediumTypeface == null) {
                    mediumTypeface = ResourcesCompat.getFont(context, NyxFont.MEDIUM.fontId)
                }

                mediumTypeface!!
            }
            NyxFont.BOLD -> {
                if (boldTypeface == null) {
                    boldTypeface = ResourcesCompat.getFont(context, NyxFont.BOLD.fontId)
                }

                boldTypeface!!
            }
        }
    }

    /**
     * Get font
     */
    fun getFont(context: Context, font: NyxFont, weight: Int?, isItalic: Boolean): Typeface {
        return if (weight != null) {
            // This branch uses font.path rather than the resource id, ignores context, and passes
            // weight straight through (for example 700). The resulting Typeface is not cached.
            Typeface.Builder(font.path).setItalic(isItalic).setWeight(weight).build()
        } else {
            if (isItalic) {
                // The italic style is applied on top of the cached upright typeface. For example,
                // getFont(ctx, BOLD, null, true) returns the bold font in italic, and this result
                // is not cached.
                TypefaceCompat.create(context, getTypeface(context, font), Typeface.ITALIC)
            } else {
                this.getTypeface(context, font)
            }
        }
    }
}
