/*
 * Settings-style row with an icon, a title, a value text and an optional trailing angle icon. It
 * is configured first from XML attributes, read once in init, and afterwards through properties.
 * The value and disabled setters then update the value text and the icon colour.
 */
package net.garvolia.android.views.membership

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.R
import net.garvolia.android.databinding.MembershipOptionItemBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconViewModel

class MembershipOptionItem(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

	val binding = MembershipOptionItemBinding.inflate(LayoutInflater.from(context), this, true)

	private val iconView = binding.membershipOptionItemIcon

	private val iconCircleView = binding.membershipOptionItemIconCircle

	private val titleView = binding.membershipOptionItemTitle

	private val valueView = binding.membershipOptionItemData

	private val angleView = binding.membershipOptionItemAngle

	init {
		attrs.let {
			getAttributes(it)
		}
	}

	/**
	 * Styleable indices are read as literal positions: 0 toggles the angle icon, 1 names the icon,
	 * 2 is the title and 3 the value. A missing boolean defaults to false, which hides the angle.
	 */
	private fun getAttributes(attributeSet: AttributeSet) {
		val array = context.theme.obtainStyledAttributes(
			attributeSet,
			R.styleable.MembershipOptionItem,
			0,
			0
		)

		try {
			titleView.text = array.getString(2)
			value = array.getString(3)
			iconView.model = NyxIconViewModel(UIEntry(array.getString(1)))
			angleView.model = NyxIconViewModel(visibility =
				UIEntry(if (array.getBoolean(0, false)) NyxVisibility.VISIBLE
				else NyxVisibility.GONE))
		} finally {
			// Recycling in finally returns the TypedArray even when a read throws.
			array.recycle()
		}
	}

	@JvmName("changeValue") fun setValue(value: String?) { this.value = value }
	var value: String? = null
		get() = field
		set(value) {
			field = value
			valueView.text = value
		}

	@JvmName("changeDisabled") fun setDisabled(disabled: Boolean) { this.isDisabled = disabled }
	/**
	 * The false initializer does not run the setter, so the icon keeps its XML model until
	 * isDisabled is assigned.
	 */
	var isDisabled: Boolean = false
		get() = field
		set(value) {
			field = value
			if (value) {
				iconCircleView.isEnabled = false
				iconView.model = NyxIconViewModel(iconColor = UIEntry(context.getColor(R.color.border_dark)))
			} else {
				iconCircleView.isEnabled = true
				iconView.model = NyxIconViewModel(iconColor = UIEntry(context.getColor(R.color.text)))
			}
		}
}
