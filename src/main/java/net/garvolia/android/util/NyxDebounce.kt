package net.garvolia.android.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Limits how often an action runs, on the main thread.
 */
class NyxDebounce(private val delayMs: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null
    private var lastRun: Long? = null

    /**
     * Runs the action once calls have stopped for delayMs; each call replaces the pending one.
     */
    fun debounceDelayFirst(action: () -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        pending = Runnable {
            pending = null
            action()
        }.also { handler.postDelayed(it, delayMs) }
    }

    /**
     * Runs the action at once, then ignores calls until delayMs has passed.
     */
    fun debounceDelayAfter(action: () -> Unit) {
        val now = SystemClock.uptimeMillis()
        lastRun?.let { if (now - it < delayMs) return }
        lastRun = now
        action()
    }
}
