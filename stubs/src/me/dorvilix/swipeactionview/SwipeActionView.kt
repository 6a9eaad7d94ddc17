// Stand-in for the SwipeActionView library (package me.dorvilix.swipeactionview), because no package
// registry reachable here serves it. Written from PaymentMethodFragment's calls: a layout whose last
// child can be dragged sideways; a drag past a third of the width is reported to the listener, and the
// child then slides back.
package me.dorvilix.swipeactionview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

interface SwipeGestureListener {
    fun onSwipedLeft(swipeActionView: SwipeActionView): Boolean
    fun onSwipedRight(swipeActionView: SwipeActionView): Boolean
}

class SwipeActionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: SwipeGestureListener? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setSwipeGestureListener(listener: SwipeGestureListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start(event)
            MotionEvent.ACTION_MOVE -> startDragIfSideways(event)
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = if (childCount > 0) getChildAt(childCount - 1) else return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start(event)
            MotionEvent.ACTION_MOVE -> if (startDragIfSideways(event)) content.translationX = event.x - downX
            MotionEvent.ACTION_UP -> if (dragging) finish(content, event.x - downX)
            MotionEvent.ACTION_CANCEL -> if (dragging) finish(content, 0f)
        }
        return true
    }

    private fun start(event: MotionEvent) {
        downX = event.x
        downY = event.y
        dragging = false
    }

    private fun startDragIfSideways(event: MotionEvent): Boolean {
        val dx = abs(event.x - downX)
        if (!dragging && dx > touchSlop && dx > abs(event.y - downY)) {
            dragging = true
            // Keeps a vertical parent (pull to refresh, scrolling) from taking over the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return dragging
    }

    private fun finish(content: View, dx: Float) {
        dragging = false
        // The listener's answer is not needed: the child always slides back.
        if (abs(dx) > touchSlop && abs(dx) >= width / 3f) {
            if (dx < 0) listener?.onSwipedLeft(this) else listener?.onSwipedRight(this)
        }
        content.animate().translationX(0f).setDuration(200L).start()
    }
}
