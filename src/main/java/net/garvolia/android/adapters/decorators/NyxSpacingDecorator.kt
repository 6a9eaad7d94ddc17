/*
 * Spaces RecyclerView items through item offsets. It can add equal left and right insets, and adds
 * a top gap to every item except adapter position 0 unless firstSpacing is set. A bottom gap goes
 * on the adapter's last item only when lastSpacing is set.
 */
package net.garvolia.android.adapters.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.util.SizeCalculator

class NyxSpacingDecorator(
    horizontalSpacing: Int? = null,
    verticalSpaceHeight: Int = 1,
    private val firstSpacing: Boolean = false,
    private val lastSpacing: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Both spacings arrive in dp and are converted to pixels once here. A null horizontalSpacing
     * leaves the left and right insets as the superclass set them.
     */
    private var horizontalSpacing: Int? = horizontalSpacing?.let { SizeCalculator.getDpToPx(it) }
    private var verticalSpaceHeight: Int = SizeCalculator.getDpToPx(verticalSpaceHeight)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        horizontalSpacing?.let {
            outRect.left = it
            outRect.right = it
        }
        if (parent.getChildAdapterPosition(view) != 0 || firstSpacing) {
            outRect.top = verticalSpaceHeight
        }
        if (lastSpacing && (parent.adapter?.itemCount?.minus(1) == parent.getChildAdapterPosition(view))) {
            outRect.bottom = verticalSpaceHeight
        }
    }
}
