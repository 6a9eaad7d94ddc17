package net.garvolia.android.util

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Tells a listener when the soft keyboard of the activity's window opens or closes. Only one
 * listener is registered at a time.
 */
class KeyboardManager(private val activity: Activity) {

    interface OnKeyboardListener {
        fun onKeyboardVisible()
        fun onKeyboardHidden()
    }

    private var rootView: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The keyboard state is checked on every layout of rootView; the listener hears only changes.
     */
    fun registerKeyboardListener(listener: OnKeyboardListener, rootView: View) {
        unregisterKeyboardListener()
        var isVisible: Boolean? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = ViewCompat.getRootWindowInsets(activity.window.decorView)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            if (visible != isVisible) {
                isVisible = visible
                if (visible) listener.onKeyboardVisible() else listener.onKeyboardHidden()
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        this.rootView = rootView
        this.layoutListener = layoutListener
    }

    fun unregisterKeyboardListener() {
        layoutListener?.let { rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        rootView = null
        layoutListener = null
    }
}
