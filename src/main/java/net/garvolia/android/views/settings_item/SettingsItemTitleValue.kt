/*
 * Settings row pairing a title with a value text, plus an icon and an optional trailing angle
 * icon. Setters write straight into the inflated binding's child views. Init therefore assigns the
 * lateinit view references before applying styled attributes, since those attributes are assigned
 * through the same setters. Enabling the row also enables its root layout.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import net.garvolia.android.R
import net.garvolia.android.databinding.SettingsItemTitleValueBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconView
import net.garvolia.android.views.NyxIconViewModel

class SettingsItemTitleValue(context: Context, attrSet: AttributeSet) : SettingsItem(context, attrSet) {

    val binding = SettingsItemTitleValueBinding.inflate(LayoutInflater.from(context), this, true)

    override var title: String? = null
        set(title) {
            field = title
            binding.settingsItemTitleValueTitle.text = title
        }

    /**
     * JVM-renamed to avoid clashing with the property's generated setValue.
     */
    @JvmName("changeValue") fun setValue(value: String?) { this.value = value }
    var value: String? = null
        set(value) {
            field = value
            valueView.text = value
        }

    var showAngle = false
        set(showAngle) {
            field = showAngle
            // Switches between VISIBLE and GONE, so a hidden angle takes no space in the row.
            angleView?.setModel(
                NyxIconViewModel(
                    visibility = UIEntry(
                        if (showAngle) NyxVisibility.VISIBLE else NyxVisibility.GONE,
                    ),
                ),
            )
        }

    @JvmName("changeValueColor") fun setValueColor(valueColor: Int) { this.valueColor = valueColor }
    @ColorInt
    var valueColor: Int = context.getColor(R.color.text)
        set(valueColor) {
            field = valueColor
            valueView.setTextColor(valueColor)
        }

    private lateinit var rootView: ConstraintLayout
    private lateinit var valueView: TextView

    override var iconView: NyxIconView? = null
    override var angleView: NyxIconView? = null
    override var dividerView: View? = null

    override var icon: String? = null
        set(icon) {
            field = icon
            iconView?.setModel(NyxIconViewModel(icon = UIEntry(this.icon)))
        }

    init {
        rootView = binding.settingsItemTitleValue
        iconView = binding.settingsItemTitleValueIcon
        dividerView = binding.settingsItemTitleValueDivider
        valueView = binding.settingsItemTitleValueValue
        angleView = binding.settingsItemTitleValueAngle

        // Must run after the view references above are assigned. The value and valueColor setters
        // it triggers read valueView, a lateinit property that throws if read before assignment.
        getAttributeSet(attrSet)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        rootView.isEnabled = enabled
    }

    override fun getAttributeSet(attrSet: AttributeSet) {
        super.getAttributeSet(attrSet)
        context.theme.obtainStyledAttributes(
            attrSet,
            R.styleable.SettingsItem,
            0,
            0,
        ).apply {
            try {
                valueColor = getColor(11, ContextCompat.getColor(context, R.color.text))
                // getString returns null when the attribute is missing, which leaves the value
                // text empty.
                value = getString(10)
            } finally {
                recycle()
            }
        }
    }
}
