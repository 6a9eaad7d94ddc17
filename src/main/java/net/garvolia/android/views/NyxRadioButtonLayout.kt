/*
 * Keeps a radio-button row of a label, a NyxRadioButton and a divider inside a ConstraintLayout,
 * and keeps them in sync through property setters. The constructor inflates the binding, captures
 * the child views, makes a tap on the row flip isChecked, and then applies the XML attributes
 * through the same setters. The checked state decides which of the two colors the label shows.
 * Each color setter stores its color on the button but repaints only when that color is the one
 * currently shown.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.R
import net.garvolia.android.databinding.NyxRadioButtonLayoutBinding

class NyxRadioButtonLayout : ConstraintLayout {

    val binding: NyxRadioButtonLayoutBinding

    var valueView: TextView
    var button: NyxRadioButton
    var dividerView: View

    var text: String? = null
        set(value) {
            field = value
            this.valueView.text = value
        }

    var isChecked = false
        set(value) {
            field = value

            // Both branches pass the state to the child button and recolor the label from the
            // stored color fields, so a color set earlier is still used.
            if (value) {
                this.button.isChecked = true

                this.valueView.setTextColor(this.checkedColor)
            } else {
                this.button.isChecked = false

                this.valueView.setTextColor(this.unCheckedColor)
            }
        }

    var checkedColor = context.getColor(R.color.text)
        set(value) {
            field = value
            this.button.checkedColor = value

            // Repaint only when this color is the visible one; otherwise it waits on the button
            // for the next toggle.
            if (this.isChecked) {
                this.button.setTextColor(value)
                this.valueView.setTextColor(value)
            }
        }

    var unCheckedColor = context.getColor(R.color.danger)
        set(value) {
            field = value
            this.button.unCheckedColor = value

            if (!this.isChecked) {
                this.button.setTextColor(value)
                this.valueView.setTextColor(value)
            }
        }

    var dividerVisible = false
        set(value) {
            field = value

            this.dividerView.visibility = if (value) VISIBLE else GONE
        }


    fun getDelegate(): NyxRadioButtonDelegate? {
        return null
    }
    fun setDelegate(value: NyxRadioButtonDelegate?) {
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        this.binding = NyxRadioButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        this.valueView = this.binding.nyxRadioButtonValue
        this.button = this.binding.nyxRadioButtonButton
        this.dividerView = this.binding.nyxRadioButtonLayoutDivider

        // The tap goes through the isChecked setter, so the child button and the label color
        // change together.
        this.binding.nyxRadioButton.setOnClickListener {
            this.isChecked = !this.isChecked
        }

        this.getAttributeSet(attrSet)
    }

    private fun getAttributeSet(attrSet: AttributeSet) {
        val array = context.theme.obtainStyledAttributes(attrSet, R.styleable.NyxRadioButtonLayout,0 ,0)

        // Indices into the NyxRadioButtonLayout styleable
        try {
            this.text = array.getString(3)
            // isChecked is applied before the two colors, so each color setter sees the final
            // checked state and repaints only the one that matches.
            this.isChecked = array.getBoolean(2, false)
            this.checkedColor = array.getColor(0, context.getColor(R.color.text))
            this.unCheckedColor = array.getColor(4, context.getColor(R.color.danger))
            this.dividerVisible = array.getBoolean(1, false)
        } finally {
            array.recycle()
        }
    }
}
