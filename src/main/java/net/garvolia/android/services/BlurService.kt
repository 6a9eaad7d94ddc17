/*
 * Creates one blur RenderEffect on first request and reuses it after that. RenderEffect needs
 * Android 12 (S), so callers must check canBlur before calling getBlurEffect.
 */
package net.garvolia.android.services

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build

object BlurService {

    /*
     * Private vars
     */
    private var blurEffect: RenderEffect? = null

    /**
     * Can currently blur images
     */
    fun canBlur() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Get blur effect
     */
    fun getBlurEffect(): RenderEffect {
        if (blurEffect == null) {
            blurEffect = RenderEffect.createBlurEffect(50F, 50F, Shader.TileMode.MIRROR)
        }

        return blurEffect!!
    }
}
