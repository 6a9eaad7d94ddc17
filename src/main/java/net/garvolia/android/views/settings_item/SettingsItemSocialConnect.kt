/*
 * Settings row showing a title, a value text, an optional profile picture, an icon and an optional
 * trailing angle icon. Each setter stores its value and immediately pushes it into the matching
 * child view of the inflated binding. For that reason init wires the view references first and
 * only then applies styled attributes, which sets the value colour. The angle and icon are driven
 * through NyxIconViewModel instead of direct view properties, and enabling the row also enables
 * its root layout.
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
import net.garvolia.android.databinding.SettingsItemSocialConnectBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconView
import net.garvolia.android.views.NyxIconViewModel
import net.garvolia.android.views.NyxProgressImageView

class SettingsItemSocialConnect(context: Context, attrSet: AttributeSet) : SettingsItem(context, attrSet) {

    val binding = SettingsItemSocialConnectBinding.inflate(LayoutInflater.from(context), this, true)

    override var title: String? = null
        set(title) {
            field = title
            titleView.text = title
        }

    /**
     * Renamed on the JVM so this explicit setter doesn't clash with the property's generated
     * setValue.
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
            // Only visibility is passed in the model. GONE, unlike invisible, frees the angle's
            // space in the layout. While angleView is null, the ?. call skips the update.
            angleView?.setModel(
                NyxIconViewModel(
                    visibility = UIEntry(
                        if (showAngle) NyxVisibility.VISIBLE else NyxVisibility.GONE,
                    ),
                ),
            )
        }

    @JvmName("changeShowProfilePicture") fun setShowProfilePicture(showProfilePicture: Boolean) { this.showProfilePicture = showProfilePicture }
    var showProfilePicture: Boolean = false
        set(showProfilePicture) {
            field = showProfilePicture
            profileImageView.visibility =
                if (showProfilePicture) View.VISIBLE else View.GONE
        }

    @JvmName("changeImageUrl") fun setImageUrl(imageUrl: String?) { this.imageUrl = imageUrl }
    var imageUrl: String? = null
        set(imageUrl) {
            field = imageUrl
            // The imageUrl and nyxImageUrl properties both load into the same profileImageView,
            // through setImageResource and setNyxImage respectively.
            profileImageView.setImageResource(imageUrl)
        }

    @JvmName("changeNyxImageUrl") fun setNyxImageUrl(nyxImageUrl: String?) { this.nyxImageUrl = nyxImageUrl }
    var nyxImageUrl: String? = null
        set(nyxImageUrl) {
            field = nyxImageUrl
            profileImageView.setNyxImage(nyxImageUrl)
        }

    @JvmName("changeValueColor") fun setValueColor(valueColor: Int) { this.valueColor = valueColor }
    /**
     * The initializer sets only the backing field without running the setter. The colour reaches
     * valueView only when valueColor is assigned, as getAttributeSet does.
     */
    @ColorInt
    var valueColor: Int = context.getColor(R.color.text)
        set(valueColor) {
            field = valueColor
            valueView.setTextColor(valueColor)
        }

    private lateinit var rootView: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var valueView: TextView
    private lateinit var profileImageView: NyxProgressImageView

    override var iconView: NyxIconView? = null
    override var angleView: NyxIconView? = null
    override var dividerView: View? = null

    override var icon: String? = null
        set(icon) {
            field = icon
            // Reads this.icon after the field is updated, so the model carries the new icon.
            iconView?.setModel(NyxIconViewModel(icon = UIEntry(this.icon)))
        }

    init {
        rootView = binding.settingsItemSocialConnect
        iconView = binding.settingsItemSocialConnectIcon
        dividerView = binding.settingsItemSocialConnectDivider
        valueView = binding.settingsItemSocialConnectValue
        angleView = binding.settingsItemSocialConnectAngle
        titleView = binding.settingsItemSocialConnectTitle
        profileImageView = binding.settingsItemSocialConnectProfileImage

        getAttributeSet(attrSet)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The root ConstraintLayout follows the row's enabled state as well as the inherited one.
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
                // Falls back to the text colour resource when the attribute is absent. Assigning
                // through the property also applies the colour to valueView, which is why this
                // runs after init has set that reference.
                valueColor = getColor(11, ContextCompat.getColor(context, R.color.text))
            } finally {
                recycle()
            }
        }
    }
}
