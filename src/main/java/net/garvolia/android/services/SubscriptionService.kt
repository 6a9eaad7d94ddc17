/*
 * Builds error dialogs, confirmation modals and success toasts for cancelling or resuming a
 * subscription, picking texts by SubscriptionModalType. Error and toast texts check for RESUME and
 * treat any other type as cancel. The confirmation modal checks for CANCEL and treats any other
 * type as resume. Each method that takes a fragment returns early when the fragment has no
 * context. showSubscriptionModal disables the page, hands the chosen subscriptionId to the
 * callback, and only re-enables the page when the modal is dismissed without confirming.
 */
package net.garvolia.android.services

import android.content.res.Resources
import net.garvolia.android.R
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.entity.data.NyxDialog
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.views.NyxInfoDialog

object SubscriptionService {

    // _____________________ SINGLETON METHODS _____________________

    fun getErrorModal(
        type: SubscriptionModalType,
        exception: NyxException,
        resources: Resources
    ): NyxDialog {
        // An error code equal to "locked" gets the locked-subscription message; any other code
        // uses the exception's description, and `!!` throws if that is null.
        val description = if (exception.errorCode == "locked") {
            resources.getString(R.string.nyx_error_not_acceptable_subscription_locked)
        } else {
            exception.description
        }!!

        // RESUME gets the resume title. Any other type gets the cancel title.
        return NyxDialog(
            if (type == SubscriptionModalType.RESUME) {
                resources.getString(R.string.subscription_service_error_resume_title)
            } else {
                resources.getString(R.string.subscription_service_error_cancel_title)
            },
            description,
            NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    fun showErrorModal(type: SubscriptionModalType, exception: NyxException, fragment: NyxFragment) {
        // A detached fragment has no context, and Fragment.getString would throw, so nothing is
        // shown.
        if (fragment.context == null) {
            return
        }

        // Same rule as getErrorModal: "locked" gets the fixed message, any other code uses the
        // description, and `!!` throws if that is null.
        val description = if (exception.errorCode == "locked") {
            fragment.getString(R.string.nyx_error_not_acceptable_subscription_locked)
        } else {
            exception.description
        }!!

        fragment.showNyxDialog(
            if (type == SubscriptionModalType.RESUME) {
                fragment.getString(R.string.subscription_service_error_resume_title)
            } else {
                fragment.getString(R.string.subscription_service_error_cancel_title)
            },
            description,
            NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    fun showSubscriptionModal(type: SubscriptionModalType, fragment: NyxFragment, subscriptionId: String, identityName: String, callback: SubscriptionServiceCallback) {
        if (fragment.context == null) {
            return
        }

        // Set before the modal opens and cleared only on a dismissal without a confirm.
        fragment.disablePage = true

        // CANCEL gets a red trash action. Any other type gets a green sync action.
        val reactivateAction = if (type == SubscriptionModalType.CANCEL) {
            ReusableActionItem(
                fragment.getString(R.string.subscription_service_dialog_cancel_action),
                fragment.requireContext().getColor(R.color.danger),
                fragment.getString(R.string.icon_trash)
            )
        } else {
            ReusableActionItem(
                fragment.getString(R.string.subscription_service_dialog_resume_action),
                fragment.requireContext().getColor(R.color.success),
                fragment.getString(R.string.icon_sync)
            )
        }

        val actionText = if (type == SubscriptionModalType.CANCEL) {
            ReusableActionText(
                fragment.getString(R.string.subscription_service_dialog_cancel_title),
                fragment.getString(R.string.subscription_service_dialog_cancel_message, identityName)
            )
        } else {
            ReusableActionText(
                fragment.getString(R.string.subscription_service_dialog_resume_title),
                fragment.getString(R.string.subscription_service_dialog_resume_message, identityName)
            )
        }

        val dialogInstance = ReusableDialogFragment.newInstance(arrayListOf(reactivateAction), actionText)
        // Shared by both delegate callbacks through the closure, and used to tell a
        // confirm-then-dismiss apart from a plain dismiss.
        var didClickReactivate = false

        dialogInstance.delegate = object : ReusableDialogFragmentDelegate {
            override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
                // A dismissal after a click resets the flag but leaves disablePage true, so
                // re-enabling is left to whatever handles onConfirm. A plain dismissal re-enables
                // the page.
                if (didClickReactivate) {
                    didClickReactivate = false
                } else {
                    fragment.disablePage = false
                }
            }

            override fun onReusableActionDialogItemClicked(dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem) {
                // The modal holds one action, so any click counts as confirming.
                didClickReactivate = true
                callback.onConfirm(subscriptionId)
            }
        }

        fragment.showActionsDialog(dialogInstance)
    }

    fun showSuccessToast(type: SubscriptionModalType, fragment: NyxFragment) {
        if (fragment.context == null) {
            return
        }

        // RESUME shows the reactivated message. Any other type shows the cancelled message.
        val description = if (type == SubscriptionModalType.RESUME) {
            fragment.getString(R.string.subscription_service_toast_reactivated_success)
        } else {
            fragment.getString(R.string.subscription_service_toast_canceled_success)
        }

        fragment.showSnackBar(description)
    }
}
