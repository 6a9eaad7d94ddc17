/*
 * A base ConstraintLayout for one row of a settings screen. It holds the title, icon, divider and
 * right-hand angle state, and pushes each change to whichever views a subclass has assigned to
 * iconView, angleView and dividerView. Those view fields start null here, so the setters do
 * nothing until a subclass binds its layout and assigns them. getAttributeSet then reads the XML
 * attributes and routes every value through these setters, so subclasses must call it only after
 * their views exist.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.NyxIconType
import net.garvolia.android.views.NyxIconView
import net.garvolia.android.views.NyxIconViewModel

abstract class SettingsItem(context: Context, attrSet: AttributeSet) : ConstraintLayout(
    context,
    attrSet
) {

    /**
     * JvmName keeps this method from clashing on the JVM with the setter generated for the title
     * property; the same holds for the other change* helpers.
     */
    @JvmName("changeTitle") fun setTitle(title: String?) { this.title = title }
    abstract var title: String?
    @JvmName("changeIcon") fun setIcon(icon: String?) { this.icon = icon }
    abstract var icon: String?

    open var iconType: NyxIconType = NyxIconType.THIN
        set(value) {
            field = value
            // Builds a model with only the type argument, leaving the other model arguments at
            // their defaults.
            iconView?.setModel(NyxIconViewModel(type = UIEntry(field)))
        }
    @JvmName("changeIconColor") fun setIconColor(iconColor: Int) { this.iconColor = iconColor }
    var iconColor: Int = context.getColor(R.color.mutedTextColor)
        set(value) {
            field = value
            iconView?.setModel(NyxIconViewModel(iconColor = UIEntry(value)))
        }
    var iconVisible: Boolean = true
        set(value) {
            field = value
            iconView?.setModel(
                NyxIconViewModel(
                    visibility = UIEntry(if (value) NyxVisibility.VISIBLE else NyxVisibility.GONE)
                )
            )
        }

    var dividerVisible: Boolean = true
        set(value) {
            field = value
            // GONE also frees the divider's space in the layout, unlike INVISIBLE.
            dividerView?.visibility = if (value) View.VISIBLE else View.GONE
        }

    @JvmName("changeAngleVisible") fun setAngleVisible(angleVisible: Boolean) { this.angleVisible = angleVisible }
    var angleVisible: Boolean = false
        set(value) {
            field = value
            angleView?.setModel(
                NyxIconViewModel(
                    visibility = UIEntry(if (value) NyxVisibility.VISIBLE else NyxVisibility.GONE)
                )
            )
        }

    open var angleView: NyxIconView? = null
    open var iconView: NyxIconView? = null
    open var dividerView: View? = null

    open fun getAttributeSet(attrSet: AttributeSet) {
        // Both default-style arguments are 0, so values come only from the XML attributes and the
        // theme; entries are read by their index in the styleable array.
        context.theme.obtainStyledAttributes(
            attrSet,
            R.styleable.SettingsItem,
            0,
            0
        ).apply {
            try {
                title = getString(8)
                icon = getString(4)
                iconType = UIUtil.getNyxIconType(
                    getInt(
                        6,
                        NyxIconType.THIN.index
                    )
                )
                dividerVisible = getBoolean(3, true)
                angleVisible = getBoolean(1, false)
                iconVisible = getBoolean(7, true)
                iconColor = getColor(
                    5,
                    context.getColor(R.color.mutedTextColor)
                )
            } finally {
                // Runs in finally so the TypedArray is returned even when a read throws.
                recycle()
            }
        }
    }
}
