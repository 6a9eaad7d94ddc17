/*
 * Loads icon typefaces from the app's asset files on first request and keeps each one in its own
 * private field, so later calls return the same Typeface without reading the asset again. Every
 * getter follows the same pattern: check the field, load it if null, then return it. The context
 * is only used on the first successful call for each font. Cached typefaces are never released
 * while the object lives.
 */
package net.garvolia.android.services

import android.content.Context
import android.graphics.Typeface

object IconFontService {

    /*
     * Private typefaces
     */
    private var brandsTypeFace: Typeface? = null
    /**
     * Each field stays null until its getter first loads it, and is never cleared after that.
     */
    private var lightTypeFace: Typeface? = null
    private var materialTypeFace: Typeface? = null
    private var mixedTypeFace: Typeface? = null
    private var regularTypeFace: Typeface? = null
    private var solidTypeFace: Typeface? = null
    private var thinTypeFace: Typeface? = null

    /**
     * Get Font-Awesome 6 Pro Light Typeface
     */
    fun getLightTypeface(context: Context): Typeface {
        if (lightTypeFace == null) {
            // If the asset cannot be read, createFromAsset throws before the assignment, so the
            // field stays null and the next call tries to load it again.
            lightTypeFace = Typeface.createFromAsset(context.assets, "Font-Awesome-6-Pro-Light-300.otf")
        }

        // The !! cannot fail at this point, because either the field was already set or the line
        // above has just assigned it.
        return lightTypeFace!!
    }

    /**
     * Get Font-Awesome 6 Pro Regular Typeface
     */
    fun getRegularTypeface(context: Context): Typeface {
        if (regularTypeFace == null) {
            regularTypeFace = Typeface.createFromAsset(context.assets, "Font-Awesome-6-Pro-Regular-400.otf")
        }

        return regularTypeFace!!
    }

    /**
     * Get Font-Awesome 6 Pro Solid Typeface
     */
    fun getSolidTypeface(context: Context): Typeface {
        if (solidTypeFace == null) {
            solidTypeFace = Typeface.createFromAsset(context.assets, "Font-Awesome-6-Pro-Solid-900.otf")
        }

        return solidTypeFace!!
    }

    /**
     * Get Font-Awesome 6 Pro Thin Typeface
     */
    fun getThinTypeface(context: Context): Typeface {
        if (thinTypeFace == null) {
            thinTypeFace = Typeface.createFromAsset(context.assets, "Font-Awesome-6-Pro-Thin-100.otf")
        }

        return thinTypeFace!!
    }

    /**
     * Get Font-Awesome 6 Brands Regular Typeface
     */
    fun getBrandsTypeface(context: Context): Typeface {
        if (brandsTypeFace == null) {
            brandsTypeFace = Typeface.createFromAsset(context.assets, "Font-Awesome-6-Brands-Regular-400.otf")
        }

        return brandsTypeFace!!
    }

    /**
     * Get Material Design Icons Typeface
     */
    fun getMaterialTypeface(context: Context): Typeface {
        if (materialTypeFace == null) {
            materialTypeFace = Typeface.createFromAsset(context.assets, "Material-Design-Iconic-Font.ttf")
        }

        return materialTypeFace!!
    }

    /**
     * Get mixed Typeface
     */
    fun getMixedTypeface(context: Context): Typeface {
        if (mixedTypeFace == null) {
            mixedTypeFace = Typeface.createFromAsset(context.assets, "nyx-mixed-icons.ttf")
        }

        return mixedTypeFace!!
    }
}
