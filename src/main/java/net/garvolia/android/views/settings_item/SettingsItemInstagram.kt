/*
 * A settings row showing an Instagram tag as its title, a message value, a bordered logo image and
 * an optional angle and divider. It binds only the angle and divider into the base-class fields,
 * so icon, iconType, iconColor and iconVisible are stored but reach no view here. init sets the
 * logo's margin and border in pixels converted from dp before reading the XML attributes.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import net.garvolia.android.databinding.SettingsItemInstagramBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.views.NyxIconView
import net.garvolia.android.views.NyxIconViewModel

class SettingsItemInstagram(context: Context, attrSet: AttributeSet) : SettingsItem(
    context,
    attrSet
) {

    override var title: String? = null
        set(value) {
            field = value
            binding.instagramTagView.text = value
        }

    override var icon: String? = null
    override var iconView: NyxIconView? = null

    @JvmName("changeValue") fun setValue(value: String?) { this.value = value }
    var value: String? = null
        set(value) {
            field = value
            binding.messageView.text = value
        }

    var showAngle: Boolean = false
        set(value) {
            field = value
            // Sends the same visibility model as the inherited angleVisible setter, so either
            // property toggles the same angle view.
            angleView?.setModel(
                NyxIconViewModel(
                    visibility = UIEntry(if (value) NyxVisibility.VISIBLE else NyxVisibility.GONE)
                )
            )
        }

    var showDivider: Boolean = false
        set(value) {
            field = value
            binding.dividerView.visibility = if (value) View.VISIBLE else View.GONE
        }

    var image: String? = null
        set(value) {
            field = value
            binding.logoView.setNyxImage(value)
        }

    override var angleView: NyxIconView? = null
    override var dividerView: View? = null

    val binding = SettingsItemInstagramBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        angleView = binding.rightAngleView
        dividerView = binding.dividerView

        with(binding) {
            logoView.setLogoMargin(SizeCalculator.getDpToPx(3))
            logoView.setBorderWidth(SizeCalculator.getDpToPx(2))
        }

        // Comes last because the title setter it triggers writes to binding.instagramTagView.
        getAttributeSet(attrSet)
    }
}
