/*
 * Row showing an icon, a title and a message. Each property stores its value and immediately
 * updates the matching child view from the inflated binding. The icon and its colour both go
 * through the icon view's model, and each of those setters replaces the model with a fresh
 * NyxIconViewModel.
 */
package net.garvolia.android.views.membership

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.databinding.MembershipActionItemBinding
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconViewModel

class MembershipActionItem(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

	val binding = MembershipActionItemBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * These cached children read binding, so they must stay declared after it.
	 */
	private val iconView = binding.fragmentClubMembershipActionIcon

	private val titleView = binding.fragmentClubMembershipActionTitle

	private val messageView = binding.fragmentClubMembershipActionMessage

	@JvmName("changeIcon") fun setIcon(icon: String?) { this.icon = icon }
	var icon: String? = null
		get() = field
		set(value) {
			field = value
			iconView.model = NyxIconViewModel(UIEntry(value))
		}

	@JvmName("changeIconColor") fun setIconColor(iconColor: Int?) { this.iconColor = iconColor }
	var iconColor: Int? = null
		get() = field
		set(value) {
			field = value
			// A null colour leaves the current model untouched; otherwise the model is rebuilt
			// from the colour alone.
			value?.let { iconView.model = NyxIconViewModel(iconColor = UIEntry(it)) }
		}

	@JvmName("changeTitle") fun setTitle(title: String?) { this.title = title }
	var title: String? = null
		get() = field
		set(value) {
			field = value
			titleView.text = value
		}

	@JvmName("changeMessage") fun setMessage(message: String?) { this.message = message }
	var message: String? = null
		get() = field
		set(value) {
			field = value
			messageView.text = value
		}
}
