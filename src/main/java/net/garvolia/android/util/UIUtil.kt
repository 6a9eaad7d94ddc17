package net.garvolia.android.util

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager

import net.garvolia.android.R
import net.garvolia.android.entity.ui.NyxFont
import net.garvolia.android.entity.ui.NyxTextAlignment
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.services.IconFontService
import net.garvolia.android.views.NyxIconType

/** UIUtil              : helper functions for adding actions to common components
 *
 */
object UIUtil {

    /** getTypeface()       : returns the appropriate typeface for the nyx icon type
     * @param context       : the context
     * @param index         : index linked for the specific nyx icon type
     * @pre                 : n/a
     * @post                : n/a
     * @return              : the typeface
     */
    fun getTypeface(context: Context, index: Int): Typeface {
        return when (index) {
            NyxIconType.THIN.index -> {
                IconFontService.getThinTypeface(context)
            }
            NyxIconType.LIGHT.index -> {
                IconFontService.getLightTypeface(context)
            }
            NyxIconType.REGULAR.index -> {
                IconFontService.getRegularTypeface(context)
            }
            NyxIconType.SOLID.index -> {
                IconFontService.getSolidTypeface(context)
            }
            NyxIconType.MATERIAL.index -> {
                IconFontService.getMaterialTypeface(context)
            }
            NyxIconType.MIXED.index -> {
                IconFontService.getMixedTypeface(context)
            }
            NyxIconType.BRAND.index -> {
                IconFontService.getBrandsTypeface(context)
            }
            else -> {
                // There is no fallback typeface, so an unknown index always throws.
                throw RuntimeException("Invalid selection must be a valid nyx icon type [0-6]")
            }
        }
    }

    /** getTypeface()       : returns the appropriate typeface for the nyx icon type
     * @param context       : the context
     * @param type          : the nyx icon type
     * @pre                 : n/a
     * @post                : n/a
     * @return              : the typeface
     */
    fun getTypeface(context: Context, type: NyxIconType): Typeface {
        return getTypeface(context, type.index)
    }

    /** getFlipAnimation()  : gets the flip animation to attach to a view
     * @param context       : the context
     * @param view          : the view to attach to
     * @param resId         : the resource id
     * @pre                 : n/a
     * @post                : n/a
     * @return              : the Animator set for the resource id
     */
    fun getFlipAnimation(context: Context, view: View, resId: Int): AnimatorSet? {
        var set : AnimatorSet? = null

        try {
            val scale = context.resources.displayMetrics.density
            // A 3D flip seen from the default camera distance looks distorted. Scaling by density
            // keeps the depth the same on every screen, e.g. density 2.0 gives 20000.
            view.cameraDistance = 10000 * scale

            // The cast fails if resId is not an animator set. That failure, like a missing
            // resource, is caught below, so callers must handle a null result.
            set = AnimatorInflater.loadAnimator(context, resId) as AnimatorSet
            // This interpolator is set on the whole set, so every child animation runs past its
            // end value and then settles back.
            set.interpolator = OvershootInterpolator()
            set.setTarget(view)
        } catch (e: Exception) {
            set = null
        }

        return set
    }

    /** performHapticFeedback()     : calls a simple haptic feedback
     * @param view                  : the view
     * @pre                         : n/a
     * @post                        : n/a
     * @return                      : n/a
     */
    fun performHapticFeedback(view: View?) {
        // A null view is ignored. VIRTUAL_KEY gives the same feedback as a key press.
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /** shake()             : shakes the view
     * @param view          : the view to shake
     * @pre                 : n/a
     * @post                : n/a
     * @return              : n/a
     */
    fun shake(view: View?, context: Context) {
        // A null view is ignored. Otherwise the shake animation is loaded again on every call.
        if (view != null) {
            val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
            view.startAnimation(shake)
        }
    }

    /** getNyxTextAlignment()       : gets Nyx text alignment
     * @param index                 : index
     * @pre                         : index: 0-2
     * @post                        : n/a
     * @return                      : Nyx text alignment
     */
    fun getNyxTextAlignment(index: Int): NyxTextAlignment {
        // Cases match the enum's own index values, so renumbering the enum needs no change here.
        // Any other index throws rather than falling back to a default.
        return when (index) {
            NyxTextAlignment.START.index -> {
                NyxTextAlignment.START
            }
            NyxTextAlignment.CENTER.index -> {
                NyxTextAlignment.CENTER
            }
            NyxTextAlignment.END.index -> {
                NyxTextAlignment.END
            }
            else -> {
                throw RuntimeException("Invalid NyxTextAlignment [0-2]")
            }
        }
    }

    /** getNyxVisibility()      : gets Nyx visibility
     * @param index             : index
     * @pre                     : index: 0-2
     * @post                    : n/a
     * @return                  : Nyx visibility
     */
    fun getNyxVisibility(index: Int): NyxVisibility {
        return when (index) {
            NyxVisibility.GONE.index -> {
                NyxVisibility.GONE
            }
            NyxVisibility.INVISIBLE.index -> {
                NyxVisibility.INVISIBLE
            }
            NyxVisibility.VISIBLE.index -> {
                NyxVisibility.VISIBLE
            }
            else -> {
                throw RuntimeException("Invalid NyxVisibility selection; [0-2]")
            }
        }
    }

    /**
     * Maps a stored index back to a NyxFont. Any index that no constant owns throws, and there is
     * no default font.
     */
    fun getNyxFont(index: Int): NyxFont {
        return when (index) {
            NyxFont.BOLD.index -> {
                NyxFont.BOLD
            }
            NyxFont.MEDIUM.index -> {
                NyxFont.MEDIUM
            }
            NyxFont.REGULAR.index -> {
                NyxFont.REGULAR
            }
            NyxFont.REGULAR_MONO.index -> {
                NyxFont.REGULAR_MONO
            }
            else -> {
                throw RuntimeException("Invalid Nyx Font Selection; [0-3]")
            }
        }
    }

    /** getNyxIconType()    : converts the index to the appropriate Nyx icon type
     * @param index         : the index to convert
     * @pre                 : 0-6
     * @post                : n/a
     * @return              : the Nyx Icon Type
     */
    fun getNyxIconType(index: Int): NyxIconType {
        return when (index) {
            NyxIconType.THIN.index -> {
                NyxIconType.THIN
            }
            NyxIconType.LIGHT.index -> {
                NyxIconType.LIGHT
            }
            NyxIconType.REGULAR.index -> {
                NyxIconType.REGULAR
            }
            NyxIconType.SOLID.index -> {
                NyxIconType.SOLID
            }
            NyxIconType.MATERIAL.index -> {
                NyxIconType.MATERIAL
            }
            NyxIconType.MIXED.index -> {
                NyxIconType.MIXED
            }
            NyxIconType.BRAND.index -> {
                NyxIconType.BRAND
            }
            else -> {
                throw RuntimeException("Invalid selection must be a valid nyx icon type [0-6]")
            }
        }
    }

    fun hideSoftKeyBoard(context: Context, view: View?) {

        try {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open. A null view
            // passes a null window token.
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        } catch (e: Exception) {

            // Failures are only logged, so hiding the keyboard never throws to the caller.
            Log.d("UIUtil", e.stackTrace.toString())

        }
    }

    fun getScreenHeight(): Int {
        // System resources need no context and report the whole display in pixels, not dp.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
