/*
 * A bottom-sheet dialog lets the user replace a profile email, confirm it with a code, and report
 * the updated profile to a delegate. The fragment reads the current email from its arguments, then
 * follows the view model's LiveData: loading locks the controls and shows progress, isSaveEnabled
 * gates the toolbar action, showVerificationModel opens or closes the code dialog, and
 * profileResponse or an error ends the flow. The toolbar action calls putEmail, and the code
 * dialog calls verifyEmailChange. From onCreate to onDestroy it listens on the default EventBus,
 * so a dismiss-profile event closes it.
 */
package net.garvolia.android.fragments.profile.editEmailFragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import net.garvolia.android.R
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentEditEmailBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.NyxVerificationDialog
import net.garvolia.android.views.NyxVerificationDialogDelegate
import net.garvolia.android.views.settings_item.SettingsItemEmailChangedDelegate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditEmailFragment : NyxBottomSheetDialogFragment() {

    private val viewModel: VMEditEmailFragment by viewModels()

    private lateinit var binding: FragmentEditEmailBinding

    /**
     * The JVM name changeDelegate keeps this function from clashing with the setDelegate setter
     * that Kotlin generates for the delegate property.
     */
    @JvmName("changeDelegate") fun setDelegate(delegate: EditEmailFragmentDelegate?) { this.delegate = delegate }
    var delegate: EditEmailFragmentDelegate? = null
    private var verificationDialog: NyxVerificationDialog? = null
    /**
     * Backs isFullScreen; nothing in this class assigns it, so it stays true.
     */
    private var fullScreen: Boolean = true


    private fun setupUI() {

        binding.let {

            it.toolbarView.setDelegate(object : NyxToolbarDelegate {
                override fun onBackPressed() {
                    dismiss()
                }


                override fun onActionPressed() {
                    // Loading goes true first, so the loading observer disables the action and the
                    // email field while the request runs.
                    viewModel.loading.postValue(true)
                    viewModel.putEmail(viewModel.editEmail!!)
                }
            })

            it.emailView.apply {
                hint = viewModel.email
                setEmailDelegate(object : SettingsItemEmailChangedDelegate {
                    override fun onEmailChanged(value: String?, isValid: Boolean) {
                        viewModel.editEmail = value
                        val emailIsValid = if (value != null) isValid else false
                        viewModel.isSaveEnabled.postValue(emailIsValid && viewModel.email != viewModel.editEmail)
                    }
                })
            }
        }
    }


    /**
     * The message embeds the new address, so editEmail must be set when this runs.
     */
    private fun showVerificationDialog() {
        verificationDialog = NyxVerificationDialog(requireContext(),
            null, getString(R.string.fragment_edit_email_dialog_verification_message, viewModel.editEmail!!), object : NyxVerificationDialogDelegate {
                override fun onCodeProvided(code: String) {
                    viewModel.verifyEmailChange(code)
                }


                // Closing the code dialog clears loading, which unlocks the toolbar and field
                // again.
                override fun onDismissed() {
                    viewModel.loading.postValue(false)
                }
            })

        verificationDialog?.show()
    }


    override val isFullScreen: Boolean get() {
        return fullScreen
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // register for event bus
        EventBus.getDefault().register(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_email, container, false)
        return binding.root
    }


    /**
     * Unregistering before super mirrors the registration in onCreate.
     */
    override fun onDestroy() {

        // unregister for event bus
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }


    override fun onDismiss(dialog: DialogInterface) {
        // The delegate is notified on every dismissal, including after a successful change.
        delegate?.onDismissed()
        super.onDismiss(dialog)
    }


    /**
     * MAIN delivery means dismiss is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        if (eventBusEvent.event == EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS) {
            dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        arguments?.let {

            // if email given, use it to set state
            viewModel.email = it.getString(ARG_EMAIL)
        }

        // editEmail starts equal to email, so nothing counts as changed until the user types.
        viewModel.editEmail = viewModel.email

        // create change observer
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->

            binding.let {
                // The isSaveEnabled observer also sets this action, so whichever value is posted
                // last decides its state.
                it.toolbarView.setActionEnabled(!isLoading)
                it.emailView.isEnabled = !isLoading
            }

            if (isLoading) {
                showProgressFrag(false)
            } else {
                dismissProgressFrag()
            }
        }

        viewModel.isSaveEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.let {
                it.toolbarView.setActionEnabled(enabled)
            }
        }

        viewModel.showVerificationModel.observe(viewLifecycleOwner) {
            if (it) {
                showVerificationDialog()
            } else {
                // A false value closes the code dialog, if one is open.
                verificationDialog?.dismissWithForce()
            }
        }

        viewModel.editEmailError.observe(viewLifecycleOwner) { error ->
            error?.let {
                NyxErrorHandler.handleError(this, error)
            }
        }

        viewModel.profileResponse.observe(viewLifecycleOwner) { response ->

            response?.let {
                // On success the code dialog closes, the delegate gets the new profile, and then
                // the sheet dismisses, which also fires onDismissed.
                verificationDialog?.dismissWithForce()
                delegate?.onEmailChanged(response)
                dismiss()
            }
        }

        viewModel.verifyEmailError.observe(viewLifecycleOwner) { error ->
            error?.let {
                // The code dialog is closed before the error is reported.
                verificationDialog?.dismissWithForce()
                NyxErrorHandler.handleError(this, error)
            }
        }

        // setupUI runs last because the email hint reads viewModel.email, which is only set from
        // the arguments above.
        setupUI()
    }


    companion object {

        private const val ARG_EMAIL = "ARG_EMAIL"


        /**
         * Create a new instance of the fragment.
         *
         * @param email, an email
         * @return instance of the fragment ready for presentation
         */
        fun newInstance(email: String?): EditEmailFragment {
            // The email, which may be null, is stored under ARG_EMAIL, and onViewCreated reads it
            // back.
            return EditEmailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_EMAIL, email)
                }
            }
        }
    }
}
