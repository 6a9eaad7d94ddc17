/*
 * An icon view that shows a solid checked-circle icon when checked and a thin empty circle when
 * not, each tinted with its own colour.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import net.garvolia.android.R
import net.garvolia.android.entity.ui.UIEntry

class NyxRadioButton(context: Context, attributeSet: AttributeSet) : NyxIconView(context, attributeSet){

    var checkedColor = context.getColor(R.color.text)
        set(value) {
            field = value
            // A colour change redraws only when it matches the current state, and the model it
            // passes sets only iconColor.
            if(isChecked) setModel(NyxIconViewModel(iconColor = UIEntry(field)))
        }

    var unCheckedColor = context.getColor(R.color.text)
        set(value) {
            field = value
            if(!isChecked) setModel(NyxIconViewModel(iconColor = UIEntry(field)))
        }

    /**
     * The initial false does not go through this setter, so this class sets no icon until
     * isChecked is assigned.
     */
    var isChecked = false
        set(value) {
            field = value
            if(field) {
                setModel(NyxIconViewModel(UIEntry(context.getString(R.string.icon_checked_circle)), UIEntry(NyxIconType.SOLID),UIEntry(checkedColor)))
            } else {
                setModel(NyxIconViewModel(UIEntry(context.getString(R.string.icon_circle)), UIEntry(NyxIconType.THIN),UIEntry(unCheckedColor)))
            }
        }
}
