/*
 * Card that renders one Membership in one of three states: present, rejected or missing. Setting
 * membership fills the image, name, description and icon, and decides whether taps reach the
 * delegate. The delegate is read at click time, so it may be set before or after the membership.
 */
package net.garvolia.android.views.membership

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.R
import net.garvolia.android.databinding.MembershipCardButtonBinding
import net.garvolia.android.entity.data.Membership
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconViewModel

class MembershipCardButton(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

	val binding = MembershipCardButtonBinding.inflate(LayoutInflater.from(context), this, true)

	private val imageView = binding.membershipCardButtonImage

	private val nameView = binding.membershipCardButtonName

	private val descriptionView = binding.membershipCardButtonDescription

	private val iconContainerView = binding.membershipCardButtonIconCircle

	private val iconView = binding.membershipCardButtonIconIcon


	@JvmName("changeDelegate") fun setDelegate(delegate: MembershipCardButtonDelegate?) { this.delegate = delegate }
	var delegate: MembershipCardButtonDelegate? = null

	var membership: Membership? = null
		get() = field
		set(value) {
			field = value
			value?.let {
				imageView.setImageResource(value.image.url)
				imageView.visibility = View.VISIBLE

				// A negative id marks the rejected state. For example, id -1 shows the rejected
				// texts with a border_dark icon and no click listener, while id 7 shows the
				// membership's own name and description.
				if (it.id.toInt() < 0) {
					iconView.model = NyxIconViewModel(
						iconColor = UIEntry(context.getColor(R.color.border_dark)))
					nameView.text = context.getString(R.string.fragment_club_membership_rejected_title)
					descriptionView.text = context.getString(R.string.fragment_club_membership_rejected_message)
					// Clearing the listener here also removes one installed by an earlier accepted
					// membership.
					setOnClickListener(null)
				} else {
					nameView.text = it.name
					descriptionView.text = it.description
					// The listener is removed again if membership later becomes
					// rejected or null.
					setOnClickListener { delegate?.onClick() }
				}
			} ?: run {
				// This run block handles a null membership: the image is hidden, clicks are
				// disabled and placeholder texts are shown.
				imageView.visibility = View.GONE
				setOnClickListener(null)

				nameView.text = context.getString(R.string.fragment_club_membership_missing_title)
				descriptionView.text = context.getString(R.string.fragment_club_membership_missing_description)
				iconView.model = NyxIconViewModel(
					iconColor = UIEntry(context.getColor(R.color.border_dark)))
			}
		}
}
