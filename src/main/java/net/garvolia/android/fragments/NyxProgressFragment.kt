/*
 * Shows a full-screen, transparent progress dialog that starts non-cancelable. If its cancelable
 * argument is true, it becomes cancelable after 1500 ms, by tapping it or outside it. newInstance
 * stores that flag in the arguments and the callback in the delegate field. onCreate reads the
 * flag, and onViewCreated styles the window and schedules the delayed switch. A tap on the view
 * and a system cancel both report to the same delegate method.
 */
package net.garvolia.android.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxDialogFragment
import net.garvolia.android.databinding.FragmentNyxProgressBinding

class NyxProgressFragment: NyxDialogFragment() {

	private lateinit var binding: FragmentNyxProgressBinding

	private lateinit var delegate: NyxProgressFragCallback

	/**
	 * Stays true when arguments are missing or lack the key.
	 */
	private var canDismiss = true
	private val delayUntilCancelable: Long = 1500

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			canDismiss = it.getBoolean(ARG_CANCELABLE, true)
		}
		// Always blocked at first; only the delayed task in onViewCreated lifts it.
		isCancelable = false
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_nyx_progress,
			container,
			false
		)
		return binding.root
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		dialog?.window?.let { window ->
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
		}
		if (canDismiss) {
			// After the delay the dialog becomes cancelable by tapping it or outside it
			binding.root.postDelayed({
				// The task can fire after the fragment is removed, when requireActivity would
				// throw.
				if (!isAdded || activity == null) return@postDelayed
				binding.fragmentProgressMessage.text = requireActivity().getString(R.string.fragment_nyx_progress_tap_to_cancel)
				isCancelable = true
				dialog?.setCanceledOnTouchOutside(true)
				binding.root.setOnClickListener {
					// The delegate is assigned only in newInstance, so a fragment built any other
					// way has none. dismiss does not pass through onCancel, so this tap reports
					// the cancellation itself.
					if (::delegate.isInitialized) delegate.onProgressCancelled()
					dismiss()
				}
			}, delayUntilCancelable)
		}
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		if (::delegate.isInitialized) delegate.onProgressCancelled()
	}

	companion object {

		private const val ARG_CANCELABLE = "ARG_CANCELABLE"

		fun newInstance(isCancelable: Boolean, callback: NyxProgressFragCallback): NyxProgressFragment {
			val fragment = NyxProgressFragment()
			val bundle = Bundle().apply {
				putBoolean(ARG_CANCELABLE, isCancelable)
			}
			fragment.arguments = bundle
			fragment.delegate = callback
			return fragment
		}
	}
}
