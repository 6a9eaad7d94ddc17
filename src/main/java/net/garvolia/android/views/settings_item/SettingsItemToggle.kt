/*
 * Settings row with a title, icon, value text and a material switch. User clicks on the switch are
 * reported to the delegate with the switch's new checked state. setChecked changes the state
 * without going through that click listener. Styled attributes supply the initial value text.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.ColorInt

import com.google.android.material.switchmaterial.SwitchMaterial

import net.garvolia.android.R
import net.garvolia.android.databinding.SettingsItemToggleBinding

class SettingsItemToggle(context: Context, attrSet: AttributeSet) : SettingsItem(context, attrSet) {

    val binding = SettingsItemToggleBinding.inflate(LayoutInflater.from(context), this, true)

    override var title: String? = null
        set(title) {
            field = title
            binding.settingsItemToggleTitle.text = title
        }

    var disabled = false
        set(disabled) {
            field = disabled
            // disabled is the inverse of the switch's enabled flag and affects only the switch,
            // not the rest of the row.
            switchView.isEnabled = disabled.not()
        }

    override var icon: String? = null
        set(icon) {
            field = icon
            binding.settingsItemToggleIcon.text = icon
        }

    var value: String? = null
        set(value) {
            field = value
            binding.settingsItemToggleValue.text = value
        }

    @ColorInt
    var valueColor: Int = context.getColor(R.color.text)
        set(valueColor) {
            field = valueColor
            valueView.setTextColor(valueColor)
        }

    private var isChecked = false

    private val valueView: TextView

    @JvmName("changeDelegate") fun setDelegate(delegate: SettingsItemToggleDelegate?) { this.delegate = delegate }
    var delegate: SettingsItemToggleDelegate? = null
    lateinit var switchView: SwitchMaterial

    init {
        valueView = binding.settingsItemToggleValue
        switchView = binding.settingsItemToggleToggle
        // A CompoundButton toggles itself before its click listener runs, so isChecked here is
        // already the new state.
        switchView.setOnClickListener { delegate?.onToggleClicked(switchView.isChecked) }

        getAttributeSet(attrSet)
    }

    /**
     * Updates the private mirror and the switch. Setting isChecked in code fires no
     * OnClickListener, so the delegate is not notified.
     */
    fun setChecked(checked: Boolean) {
        isChecked = checked
        binding.settingsItemToggleToggle.isChecked = checked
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
                // A missing attribute yields null, leaving the value text empty; recycle in
                // finally frees the TypedArray even if reading throws.
                value = getString(10)
            } finally {
                recycle()
            }
        }
    }
}
