package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import net.garvolia.android.R

/**
 * A horizontal 1 px line in the border colour. An exact height from the layout is kept.
 */
class NyxDivider(
    context: Context,
    attrSet: AttributeSet? = null
) : View(context, attrSet) {

    init {
        if (background == null) {
            setBackgroundColor(context.getColor(R.color.border))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            MeasureSpec.getSize(heightMeasureSpec) else 1
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
