/*
 * Bundles the five display properties of an icon, each wrapped in a UIEntry whose flag tells
 * NyxIconView whether to apply it. Every default carries a false flag, so a model built with only
 * some arguments updates only those, apart from visibility.
 */
package net.garvolia.android.views

import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconViewKt.*

class NyxIconViewModel(
    icon: UIEntry<String?> = UIEntry(null, false),
    val type: UIEntry<NyxIconType> = UIEntry(DEFAULT_TYPE, false),
    iconColor: UIEntry<Int> = UIEntry(DEFAULT_COLOR, false),
    val visibility: UIEntry<NyxVisibility> = UIEntry(DEFAULT_VISIBILITY, false),
    val sizeDP: UIEntry<Int> = UIEntry(DEFAULT_SIZE, false),
) {
    // The icon and iconColor parameters are exposed as value and color, the names that equals,
    // hashCode and toString use.
    val value = icon
    val color = iconColor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxIconViewModel) return false

        if (this.value != other.value) return false
        if (this.type != other.type) return false
        if (this.color != other.color) return false
        if (this.visibility != other.visibility) return false
        if (this.sizeDP != other.sizeDP) return false

        return true
    }

    // Combines the same five fields that equals compares, using the usual multiplier of 31, so
    // equal models hash alike.
    override fun hashCode(): Int {
        return (((value.hashCode() * 31 + type.hashCode()) * 31 + color.hashCode()) * 31 + visibility.hashCode()) * 31 +
            sizeDP.hashCode()
    }

    override fun toString(): String {
        return "NyxIconViewModel(value=$value, type=$type, color=$color, visibility=$visibility, sizeDP=$sizeDP)"
    }
}
