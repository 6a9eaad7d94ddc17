package net.garvolia.android.adapters

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom implementation, only difference compared to the default PagerSnapHelper
 * is a callback once the layout manager has determined which item in the list is to be snapped to.
 * Useful for pageview like recyclerview, where the system decides which item is in focus.
 */

class NyxPagerSnapHelper(private val listener: OnSnapListener?) : PagerSnapHelper() {

    /**
     * Starts at RecyclerView.NO_POSITION, so the first real snap, including position 0, is always
     * reported.
     */
    private var lastSnappedPosition: Int = RecyclerView.NO_POSITION

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only runs once scrolling settles, which catches slow drags that end without a
                // fling. Those never reach findTargetSnapPosition.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // find the snapped view when scrolling stops
                    val layoutManager = recyclerView.layoutManager
                    val centerView = findSnapView(layoutManager)
                    val centerPosition = centerView?.let { layoutManager?.getPosition(it) } ?: RecyclerView.NO_POSITION

                    // check if the snapped view changed
                    if (centerPosition != lastSnappedPosition) {
                        lastSnappedPosition = centerPosition
                        listener?.onSnap(lastSnappedPosition)
                    }
                }
            }
        })
    }

    /**
     * Called on a fling, so the target is reported before the scroll finishes. Because
     * lastSnappedPosition is shared, the idle check afterwards finds the same position and does
     * not report it again.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)

        // check if the snapped view changed
        if (targetPosition != lastSnappedPosition) {
            lastSnappedPosition = targetPosition
            listener?.onSnap(lastSnappedPosition)
        }

        return targetPosition
    }
}
