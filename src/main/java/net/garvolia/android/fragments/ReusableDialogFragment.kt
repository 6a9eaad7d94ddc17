/*
 * Shows a bottom sheet listing actions under an optional title and subtitle. newInstance packs the
 * actions and text into the arguments. onCreate unpacks them, using the typed getters on API 33
 * and later, and builds the adapter. onViewCreated hands the list to the adapter and wires
 * swipe-down and the cancel view to dismiss. The delegate is kept outside the arguments, so
 * callers set it after creation. An item tap reports the item and dismisses, and detaching reports
 * the dismissal.
 */
package net.garvolia.android.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.garvolia.android.R
import net.garvolia.android.adapters.ReusableActionsAdapter
import net.garvolia.android.adapters.decorators.NyxDividerDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.FragmentReusableActionDialogBinding
import net.garvolia.android.util.DialogOnSwipeListener

class ReusableDialogFragment: BottomSheetDialogFragment() {

	private var actions: ArrayList<ReusableActionItem> = arrayListOf()
	private var textItem: ReusableActionText? = null

	private lateinit var binding: FragmentReusableActionDialogBinding
	private lateinit var adapter: ReusableActionsAdapter

	/**
	 * Renamed on the JVM so it does not clash with the setDelegate accessor generated for the
	 * property below.
	 */
	@JvmName("changeDelegate") fun setDelegate(delegate: ReusableDialogFragmentDelegate?) { this.delegate = delegate }
	var delegate: ReusableDialogFragmentDelegate? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (arguments != null) {
			val sdkInt = Build.VERSION.SDK_INT
			textItem = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
				requireArguments().getParcelable(ARG_REUSABLE_ACTION_DIALOG_TEXT, ReusableActionText::class.java)
			} else {
				@Suppress("DEPRECATION")
				requireArguments().getParcelable<Parcelable>(ARG_REUSABLE_ACTION_DIALOG_TEXT) as? ReusableActionText
			}
			// A missing key yields an empty list rather than null.
			actions = (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
				requireArguments().getParcelableArrayList(ARG_REUSABLE_ACTION_DIALOG_ACTIONS, ReusableActionItem::class.java)
			} else {
				@Suppress("DEPRECATION")
				requireArguments().getParcelableArrayList<ReusableActionItem>(ARG_REUSABLE_ACTION_DIALOG_ACTIONS)
			}) ?: arrayListOf()
		}
		// listener is initialized during construction, before onCreate, even though it is declared
		// at the end of the class.
		adapter = ReusableActionsAdapter(listener)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_reusable_action_dialog,
			container,
			false
		)
		return binding.root
	}

	override fun onDetach() {
		super.onDetach()
		// Runs on every detach, including after an item tap, so the delegate sees the click first
		// and then the dismissal. Clearing it stops further callbacks.
		delegate?.onReusableActionDialogDismissed(this)
		delegate = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		adapter.actions = actions
		binding.rootView.setOnTouchListener(object : DialogOnSwipeListener(requireActivity()) {
			override fun onSwipeDown() {
				dismiss()
			}
		})

		// With no text item, both views get null text.
		binding.titleView.text = textItem?.title
		binding.subtitleView.text = textItem?.text
		binding.cancelTitleView.setOnClickListener {
			dismiss()
		}
		with(binding.listView) {
			layoutManager = LinearLayoutManager(context)
			adapter = this@ReusableDialogFragment.adapter

			addItemDecoration(NyxDividerDecorator(requireContext(), 0, AppCompatResources.getDrawable(context, R.drawable.reusable_actions_divider)))
		}
	}

	companion object {
		private const val ARG_REUSABLE_ACTION_DIALOG_ACTIONS = "reusable_action_dialog_actions"
		private const val ARG_REUSABLE_ACTION_DIALOG_TEXT = "reusable_action_dialog_text"

		fun newInstance(
			actions: ArrayList<ReusableActionItem>,
			text: ReusableActionText?
		) = ReusableDialogFragment().apply {
			arguments = Bundle().apply {
				putParcelableArrayList(ARG_REUSABLE_ACTION_DIALOG_ACTIONS, actions)
				putParcelable(ARG_REUSABLE_ACTION_DIALOG_TEXT, text)
			}
		}

		/**
		 * Wraps a single action in a one-element list under the same key.
		 */
		fun newInstance(
			actions: ReusableActionItem,
			text: ReusableActionText?
		) = ReusableDialogFragment().apply {
			arguments = Bundle().apply {
				putParcelableArrayList(ARG_REUSABLE_ACTION_DIALOG_ACTIONS, arrayListOf(actions))
				putParcelable(ARG_REUSABLE_ACTION_DIALOG_TEXT, text)
			}
		}
	}

	private val listener: NyxClickListener<ReusableActionItem> =
		object : NyxClickListener<ReusableActionItem> {
			override fun onItemClicked(element: ReusableActionItem) {
				// The delegate is told before dismiss, while the fragment is still attached.
				delegate?.onReusableActionDialogItemClicked(this@ReusableDialogFragment, element)
				dismiss()
			}
		}
}
