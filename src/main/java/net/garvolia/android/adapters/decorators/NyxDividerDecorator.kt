/*
 * Draws a horizontal divider drawable under each visible RecyclerView child, skipping the last
 * visible child unless showDividerLast is true. Each divider is inset by the list's own padding
 * plus horizontalPadding on both sides. The decorator only paints in onDraw and reserves no item
 * offsets, so each divider overlaps whatever is drawn just below its child.
 */
package net.garvolia.android.adapters.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.util.SizeCalculator

class NyxDividerDecorator(
    private val context: Context,
    private val horizontalPadding: Int = SizeCalculator.getDpToPx(16),
    private val divider: Drawable? =
        context.let {
            AppCompatResources.getDrawable(it, R.drawable.nyx_divider)
        },
    private val showDividerLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Example: a 1080 px wide list with no padding and horizontalPadding converted to 48 px
        // gives a divider spanning x 48 to 1032.
        val left: Int = parent.paddingLeft + horizontalPadding
        val right: Int = parent.width - parent.paddingRight - horizontalPadding
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // The last child only gets a divider when showDividerLast is set
            if (i != childCount - 1 || showDividerLast) {
                val child: View = parent.getChildAt(i)
                val params: RecyclerView.LayoutParams =
                    child.layoutParams as RecyclerView.LayoutParams
                val top: Int = child.bottom + params.bottomMargin
                val bottom: Int = top + divider!!.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
        super.onDrawOver(c, parent, state)
    }
}
