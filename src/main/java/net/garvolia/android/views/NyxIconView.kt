/*
 * Renders an icon as text in an icon typeface, styled from a NyxIconViewModel. The constructor
 * reads XML attributes into a model whose entries are all flagged for update. Later models apply
 * only those entries that are flagged isUpdate and whose value differs from the stored model.
 * Visibility is applied every time.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import net.garvolia.android.R
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.NyxIconViewKt.*

open class NyxIconView : AppCompatTextView {

    // These defaults are read from the constructor, before any subclass's own property
    // initialisers run. defaultColor and defaultSize are used as color and dimension resource ids.
    open var defaultType: NyxIconType = DEFAULT_TYPE
    open var defaultColor: Int = DEFAULT_COLOR
    open var defaultVisibility: NyxVisibility = DEFAULT_VISIBILITY
    open var defaultSize: Int = DEFAULT_SIZE

    @JvmName("changeModel") fun setModel(model: NyxIconViewModel?) { this.model = model }
    var model: NyxIconViewModel? = null
        set(value) {
            // A null model changes nothing on screen but is still stored. The next model is then
            // compared against null, so it applies every flagged color and size, and any flagged
            // non-null text and type.
            if (value != null) {

                val newValue = value.value
                val newType = value.type
                val newColor = value.color
                val newVisibility = value.visibility
                val newSize = value.sizeDP

                if (newValue.isUpdate) {
                    if (newValue.value != field?.value?.value) {
                        this.text = newValue.value
                    }
                }

                if (newType.isUpdate) {
                    if (newType.value !== field?.type?.value) {
                        this.typeface = UIUtil.getTypeface(context, newType.value.index)
                    }
                }

                if (newColor.isUpdate) {
                    val sameColor = (field?.color?.value == newColor.value)
                    if (!sameColor) { this.setTextColor(newColor.value) }
                }

                // Visibility ignores its isUpdate flag, so a model built with default arguments
                // resets it to the default visibility.
                this.visibility = newVisibility.value.visibility

                if (newSize.isUpdate) {
                    val sameSize = (field?.sizeDP?.value == newSize.value)
                    // Sizes are in dp, so a model size of 24 sets 24dp text at any screen density.
                    if (!sameSize) { this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newSize.value.toFloat()) }
                }
            }

            field = value
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.getAttributeSet(attrs)
    }

    // Index 2 is read in pixels and truncated to an Int before conversion to dp, so any fraction
    // is lost. The typed array is recycled in finally, even if a read throws.
    private fun getAttributeSet(attrs: AttributeSet) {
        // attribute indices within R.styleable.NyxIconView
        with(this.context.theme.obtainStyledAttributes(attrs, R.styleable.NyxIconView, 0, 0)) {
            try {
                this@NyxIconView.model = NyxIconViewModel(
                        UIEntry(this.getString(3), true),
                        UIEntry(UIUtil.getNyxIconType(this.getInt(1, defaultType.index)), true),
                        UIEntry(this.getColor(0, context.getColor(defaultColor)), true),
                        UIEntry(UIUtil.getNyxVisibility(this.getInt(4, defaultVisibility.index)), true),
                        UIEntry(SizeCalculator.getPxToDp(this.getDimension(2, resources.getDimension(defaultSize)).toInt()), true)
                )
            } finally {
                this.recycle()
            }
        }
    }
}
