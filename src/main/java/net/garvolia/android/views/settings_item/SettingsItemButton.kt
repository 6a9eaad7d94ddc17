/*
 * A settings row with a single-line or multi-line title, an optional icon and angle, and a text
 * colour shared by the title and the icon. init binds the inflated layout's views into the
 * base-class fields and then reads attributes: first the common ones in SettingsItem, then color
 * and multi-line.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import net.garvolia.android.R
import net.garvolia.android.databinding.SettingsItemButtonBinding
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconView
import net.garvolia.android.views.NyxIconViewModel

class SettingsItemButton(context: Context, attrSet: AttributeSet) : SettingsItem(
    context,
    attrSet
) {

    override var title: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    override var icon: String? = null
        set(value) {
            field = value
            iconView?.setModel(NyxIconViewModel(icon = UIEntry(value)))
        }
    var isMultiLines: Boolean = false
        set(value) {
            field = value
            // Int.MAX_VALUE lifts the line limit; false keeps the title to one line.
            titleView.maxLines = if (value) Int.MAX_VALUE else 1
        }

    override var angleView: NyxIconView? = null

    private var titleView: TextView
    val binding = SettingsItemButtonBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmName("changeColor") fun setColor(color: Int) { this.color = color }
    var color = context.getColor(R.color.text)
        set(value) {
            field = value
            titleView.setTextColor(value)
            // Also recolours the icon, so this replaces whatever iconColor set before.
            iconView?.setModel(NyxIconViewModel(iconColor = UIEntry(value)))
        }

    override var iconView: NyxIconView? = null

    override var dividerView: View? = null


    init {
        titleView = binding.settingsItemButtonText
        iconView = binding.settingsItemButtonIcon
        angleView = binding.settingsItemButtonAngle
        dividerView = binding.settingsItemButtonDivider

        // Must follow the assignments above, because the setters it triggers write to titleView
        // and to the icon, angle and divider views.
        getAttributeSet(attrSet)
    }

    override fun getAttributeSet(attrSet: AttributeSet) {
        super.getAttributeSet(attrSet)
        context.theme.obtainStyledAttributes(
            attrSet,
            R.styleable.SettingsItem,
            0,
            0
        ).apply {
            try {
                // Runs after super, so the color setter always fires and pushes color to the icon.
                // With the attribute absent it still applies the default text colour, replacing
                // the iconColor read by super.
                color = getColor(2, color)
                isMultiLines = getBoolean(9, false)
            } finally {
                recycle()
            }
        }
    }
}
