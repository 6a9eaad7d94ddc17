/*
 * Runs a full-screen bottom sheet where the user replaces their phone number and confirms it with
 * a code. The number passed to newInstance is read from the arguments into the view model as both
 * the current and the edited phone. Edits in the phone field update editPhone and the save state,
 * and the toolbar action submits putPhone. The view model's LiveData then opens or closes a
 * verification dialog, whose code goes to verifyPhoneChange, and a profileResponse is passed to
 * the delegate before the sheet closes. The sheet stays on the default EventBus from onCreate to
 * onDestroy, so a dismiss-profile broadcast closes it.
 */
package net.garvolia.android.fragments.profile.editPhoneFragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentEditPhoneBinding
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.NyxVerificationDialog
import net.garvolia.android.views.NyxVerificationDialogDelegate
import net.garvolia.android.views.settings_item.SettingsItemPhoneDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditPhoneFragment : NyxBottomSheetDialogFragment() {

    // region View Model
    private val viewModel: VMEditPhoneFragment by viewModels()
    // endregion

    // region Variables
    private lateinit var binding: FragmentEditPhoneBinding
    // endregion Variables

    @JvmName("changeDelegate") fun setDelegate(delegate: EditPhoneFragmentDelegate?) { this.delegate = delegate }
    // region Observables & Callbacks
    var delegate: EditPhoneFragmentDelegate? = null

    // region Verification Dialog
    private var verificationDialog: NyxVerificationDialog? = null
    private fun showVerificationDialog() {
        // A new dialog is built each time the view model emits true. The message requires
        // editPhone to be non-null at that moment.
        verificationDialog = NyxVerificationDialog(
            requireContext(),
            delegate = object : NyxVerificationDialogDelegate {
                override fun onDismissed() {
                    // Closing the dialog without a result clears loading, which re-enables the
                    // toolbar action and the phone field.
                    viewModel.loading.postValue(false)
                }

                override fun onCodeProvided(code: String) {
                    viewModel.verifyPhoneChange(code)
                }
            },
            message = getString(R.string.fragment_edit_phone_dialog_verification_message, viewModel.editPhone!!)
        ).also {
            it.show()
        }
    }
    // endregion Verification Dialog
    // endregion Observables & Callbacks

    // region Functions
    override val isFullScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here and unregistration in onDestroy tie the subscription to the fragment's
        // lifetime rather than to its view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_edit_phone, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN mode runs dismiss() on the main thread whatever thread posted the event. Every other
     * event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, a back press included.
        delegate?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this.viewLifecycleOwner

        arguments?.let {
            // Without arguments, phone keeps whatever value the view model already held.
            viewModel.phone = it.getString(ARG_PHONE)
        }
        viewModel.apply {
            // This also runs after the view is recreated with the surviving view model, so any
            // unsaved edit is reset to the original phone.
            editPhone = phone
        }

        viewModel.apply {
            // This and the isSaveEnabled observer both set the action's enabled state, so
            // whichever emits last decides it.
            loading.observe(viewLifecycleOwner) {
                binding.toolbarView.setActionEnabled(!it)
                binding.phoneView.isEnabled = !it
                if (it) {
                    showProgressFrag(false)
                } else {
                    dismissProgressFrag()
                }
            }

            isSaveEnabled.observe(viewLifecycleOwner) {
                binding.toolbarView.setActionEnabled(it)
            }

            showVerificationModel.observe(viewLifecycleOwner) {
                if (it) {
                    showVerificationDialog()
                } else {
                    // If no dialog was ever created, this does nothing.
                    verificationDialog?.dismissWithForce()
                }
            }

            editPhoneError.observe(viewLifecycleOwner) {
                // Null values are skipped, so a cleared error does not report again.
                it?.let {
                    NyxErrorHandler.handleError(this@EditPhoneFragment, it)
                }
            }

            profileResponse.observe(viewLifecycleOwner) {
                it?.let {
                    // On success the dialog is closed first, then the delegate gets the profile.
                    // Dismissing the sheet also calls delegate.onDismissed through onDismiss.
                    verificationDialog?.dismissWithForce()

                    this@EditPhoneFragment.delegate?.onPhoneChanged(it)
                    this@EditPhoneFragment.dismiss()
                }
            }

            verifyPhoneError.observe(viewLifecycleOwner) {
                it?.let {
                    // The dialog is closed before the error is shown, so the error handler's
                    // output is not hidden behind it.
                    verificationDialog?.dismissWithForce()

                    NyxErrorHandler.handleError(this@EditPhoneFragment, it)
                }
            }
        }

        setupUI()
    }
    // endregion Functions

    // region Setup UI
    private fun setupUI() {
        binding.toolbarView.apply {
            setDelegate(object : NyxToolbarDelegate {
                override fun onActionPressed() {
                    viewModel.apply {
                        loading.postValue(true)
                        // loading is set before the request starts, so the controls lock
                        // immediately. editPhone must be non-null here, and only the action's
                        // enabled state guards that.
                        putPhone(editPhone!!)
                    }
                }

                override fun onBackPressed() {
                    this@EditPhoneFragment.dismiss()
                }
            })
        }

        binding.phoneView.apply {
            // The hint shows the current number while the field is empty.
            hint = viewModel.phone

            setDelegate(object : SettingsItemPhoneDelegate {
                override fun onPhoneNumberEntered(phone: String?, isEnabled: Boolean) {
                    viewModel.apply {
                        // Every entry overwrites editPhone, and the field's own validity flag
                        // turns save on or off.
                        editPhone = phone
                        isSaveEnabled.postValue(isEnabled)
                    }
                }

            })
        }
    }
    // endregion

    companion object {
        private const val ARG_PHONE = "ARG_PHONE"

        fun newInstance(
            phone: String?
        ): EditPhoneFragment {
            return EditPhoneFragment().apply {
                // The number is kept in the arguments Bundle so it survives recreation. A null
                // phone is stored as null.
                arguments = Bundle()
                    .apply {
                        putString(ARG_PHONE, phone)
                    }
            }
        }
    }
}
