/*
 * Runs a full-screen bottom sheet where the user can delete their account or log out. Tapping
 * delete opens a confirm dialog whose action unlocks only after five seconds, then phone
 * authorization, then a deletion request through the view model. The deletionWrapper observer then
 * either asks to archive the account, which repeats the request with true, or logs the user out
 * and closes. The disablePage flag is shared by every step to block double taps and is cleared on
 * each cancel, authorization error or finished load. EventBus is registered from onCreate to
 * onDestroy so the sheet can be closed from elsewhere and can announce its own dismissal.
 */
package net.garvolia.android.fragments.profile.deleteAccount

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import net.garvolia.android.R
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.api.exceptions.NyxExceptionLocked
import net.garvolia.android.api.exceptions.NyxExceptionNotAcceptable
import net.garvolia.android.api.exceptions.toNyxException
import net.garvolia.android.app.MyApp
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentDeleteAccountBinding
import net.garvolia.android.entity.DeleteAccountStatus
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.services.PhoneAuthorizer
import net.garvolia.android.services.PhoneAuthorizerCallback
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.views.NyxButtonColor
import net.garvolia.android.views.NyxDialogDoubleActionDelegate
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeleteAccountFragment: NyxBottomSheetDialogFragment() {
    private val fullScreen: Boolean = true
    private lateinit var binding: FragmentDeleteAccountBinding
    /**
     * The setter writes to binding, so it must not be assigned before onCreateView sets binding;
     * the lateinit property would throw. Both buttons are disabled while the flag is true.
     */
    override var disablePage: Boolean = false
        set(value) {
            field = value
            binding.deleteAccountButton.isEnabled = !field
            binding.logoutView.isEnabled = !field
        }

    companion object {
        fun newInstance(): DeleteAccountFragment = DeleteAccountFragment()
    }

    internal val viewModel: VMDeleteAccountFragment by viewModels()

    /**
     * On success the progress view shows and the first deletion request passes false; the archive
     * dialog later repeats it with true. On error only the page is re-enabled, so the user can tap
     * delete again.
     */
    private fun authorize() {
        PhoneAuthorizer.authorize(this, getString(R.string.fragment_delete_account_dialog_biometric_dialog_title), object :
            PhoneAuthorizerCallback {
            override fun onSuccess() {
                showProgressFrag(false)
                viewModel.deleteAccount(false)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                disablePage = false
            }
        })
    }

    private fun setupUI() {
        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onBackPressed() {
                dismiss()
            }
            override fun onActionPressed() { /* Empty */ }
        })

        // The flag is set before the dialog opens, so a second tap while a dialog or request is
        // pending does nothing.
        binding.deleteAccountButton.setOnClickListener {
            if (disablePage) {
                return@setOnClickListener
            }
            disablePage = true
            showConfirmDeleteDialog()
        }

        binding.logoutView.setOnClickListener {
            if(disablePage) {
                return@setOnClickListener
            }
            disablePage = true
            showConfirmLogoutDialog()
        }
    }

    /**
     * Shown only when the server answers NEEDS_ARCHIVE. Confirming sends deletion again with true
     * without asking for authorization again, while cancelling re-enables the page.
     */
    private fun showConfirmArchiveAccountDialog(deletionDateText: String) {
        val configuration = NyxInfoDialog.Builder(requireActivity() as NyxActivity,
            message = getString(R.string.fragment_delete_account_dialog_archive_message, deletionDateText))
            .title(getString(R.string.fragment_delete_account_dialog_archive_title))
            .icon(getString(R.string.icon_warning))
            .iconColor(ContextCompat.getColor(requireContext(), R.color.warning))
            .mode(NyxInfoDialog.NyxDialogMode.DOUBLE_ACTION)
            .positiveBtnIcon(getString(R.string.icon_archive))
            .positiveBtnText(getString(R.string.fragment_delete_account_dialog_archive_action))
            .positiveBtnType(NyxButtonColor.DANGER)
            .doubleActionDelegate(object : NyxDialogDoubleActionDelegate {
                override fun onNyxDialogActionClicked() {
                    dismissNyxDialog()
                    viewModel.deleteAccount(true)
                }

                override fun onNyxDialogCancelClicked() {
                    disablePage = false
                    dismissNyxDialog()
                }

            })
            .build()

        // Any dialog still open is closed first, so only this one is visible.
        dismissNyxDialog()
        showNyxDialogCustom(configuration)
    }

    /**
     * The positive button starts disabled with its loading label, and the timer below is what
     * enables it.
     */
    private fun showConfirmDeleteDialog() {
        val config = NyxInfoDialog.Builder(requireActivity() as NyxActivity,
            message = getString(R.string.fragment_delete_account_dialog_confirm_delete_message))
            .title(getString(R.string.fragment_delete_account_dialog_confirm_delete_title))
            .icon(getString(R.string.icon_warning))
            .iconColor(ContextCompat.getColor(requireContext(), R.color.warning))
            .mode(NyxInfoDialog.NyxDialogMode.DOUBLE_ACTION)
            .isPositiveBtnEnabled(false)
            .positiveBtnIcon(getString(R.string.icon_trash))
            .positiveBtnText(getString(R.string.fragment_delete_account_dialog_confirm_delete_action_loading))
            .positiveBtnType(NyxButtonColor.DANGER)
            .doubleActionDelegate(object : NyxDialogDoubleActionDelegate {
                override fun onNyxDialogActionClicked() {
                    dismissNyxDialog()
                    authorize()
                }

                override fun onNyxDialogCancelClicked() {
                    disablePage = false
                    dismissNyxDialog()
                }

            })
            .build()

        // Start timer
        viewModel.deleteTimer?.cancel()
        // Counts 5000 ms with 1000 ms ticks, and onTick does nothing. After five seconds, onFinish
        // replaces the loading label with the title string and enables the button.
        viewModel.deleteTimer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                // Fragment.getString needs an attached context and throws without one, so a timer
                // that finishes after the fragment detaches just stops.
                if (context == null) {
                    return
                }
                config.setPositiveBtnText(getString(R.string.fragment_delete_account_dialog_confirm_delete_title))
                config.enablePositiveBtn(true)
                this.cancel()
            }
            override fun onTick(millisUntilFinished: Long) { /* Empty */ }
        }

        dismissNyxDialog()
        showNyxDialogCustom(config)
        // The timer starts only after the dialog is shown, so the five seconds count from when the
        // user sees it.
        viewModel.deleteTimer?.start()
    }

    private fun showConfirmLogoutDialog() {
        disablePage = true

        val text = ReusableActionText(getString(R.string.fragment_profile_bottom_dialog_logout_title),
            getString(R.string.fragment_profile_bottom_dialog_logout_message))

        val items = arrayOf(
            ReusableActionItem(getString(R.string.fragment_profile_bottom_dialog_logout_title),
                ContextCompat.getColor(requireContext(), R.color.danger), getString(R.string.icon_sign_out))
        )
        // Lets the dismiss callback tell a dismissal that follows a logout click apart from a
        // plain cancel.
        var didClickLogout = false
        val delegate = object : ReusableDialogFragmentDelegate {
            override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
                // After a logout click the page stays disabled while logout runs, and the flag is
                // reset for the next dismissal. Any other dismissal re-enables the page.
                if (didClickLogout) {
                    didClickLogout = false
                    return
                }
                disablePage = false
            }

            override fun onReusableActionDialogItemClicked(dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem) {
                didClickLogout = true
                viewModel.postLogout()
            }
        }

        val bottomSheetDialog = ReusableDialogFragment.newInstance(arrayListOf(*items), text)
        bottomSheetDialog.setDelegate(delegate)
        showActionsDialog(bottomSheetDialog)
    }

    /**
     * Always returns the constant true from fullScreen.
     */
    override val isFullScreen: Boolean get() {
        return fullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscription for the whole
        // fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_delete_account, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Other subscribers are told the sheet closed; the event carries a null payload.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(EventBusEvent<Any>(EventBusEvents.EVENT_BUS_EVENT_DELETE_ACCOUNT_FRAGMENT_DISMISSED, null))
    }
    
    /**
     * Runs on the main thread because it calls dismiss; only the profile-dismiss event is acted
     * on.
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

        // When loading is true the page is disabled and a progress view shown. When it is false
        // the progress view is removed and the page enabled again, which is what clears
        // disablePage after a request completes.
        viewModel.loading.observe(viewLifecycleOwner, { loading ->
            disablePage = loading
            if (loading) {
                showProgressFrag(false)
            } else {
                dismissProgressFrag()
            }
        })

        // Null values are skipped. For NEEDS_ARCHIVE, deletionDate must be non-null (the !! throws
        // otherwise) and is formatted as full month name, day and year. Any other status logs out
        // and closes the sheet.
        viewModel.deletionWrapper.observe(viewLifecycleOwner, { response ->
            if(response == null) {
                return@observe
            }
            dismissProgressFrag()
            if (response.status == DeleteAccountStatus.NEEDS_ARCHIVE) {
                showConfirmArchiveAccountDialog(TimeFormatter.toDateString(response.deletionDate!!, "MMMM d yyyy"))
            } else {
                // The safe call means that if MyApp.instance is null no logout happens, but the
                // sheet is still dismissed.
                MyApp.instance?.logout(activity as NyxActivity)
                dismiss()
            }
        })

        // Only a true value triggers logout, and false is ignored. This completes the flow started
        // from the logout bottom sheet.
        viewModel.didLogout.observe(viewLifecycleOwner, { didLogout ->
            if(didLogout) {
                MyApp.instance?.logout(requireActivity() as NyxActivity)
            }
        })

        // Null values are skipped. The subscription check comes first, then the locked check, and
        // each shows its own error dialog and stops. Anything else, including an exception that
        // does not parse, goes to the generic handler.
        viewModel.error.observe(viewLifecycleOwner, { exception ->
            if(exception == null) {
                return@observe
            }
            dismissProgressFrag()
            val nyxError = exception.toNyxException()?.parse()
            // Only a NotAcceptable error whose data equals "subscription_active" gets the
            // subscription dialog; other NotAcceptable data falls through.
            if (nyxError is NyxExceptionNotAcceptable && nyxError.data == "subscription_active") {
                showNyxDialog(getString(R.string.fragment_delete_account_dialog_subscription_active_title),
                    getString(R.string.fragment_delete_account_dialog_subscription_active_message), NyxInfoDialog.NyxInfoDialogType.ERROR, null)
                return@observe
            }
            if (nyxError is NyxExceptionLocked) {
                showNyxDialog(getString(R.string.fragment_delete_account_dialog_locked_title),
                    getString(R.string.fragment_delete_account_dialog_locked_message), NyxInfoDialog.NyxInfoDialogType.ERROR, null)
                return@observe
            }
            NyxErrorHandler.handleError(this, exception)
        })

        // Click listeners are attached last, after binding exists and all observers are in place.
        setupUI()
    }
}
