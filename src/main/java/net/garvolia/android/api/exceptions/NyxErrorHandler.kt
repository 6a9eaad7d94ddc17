/*
 * Turns request failures into results the user sees for a view controller: an error dialog, a
 * Crashlytics report, or a logout. One handleError overload takes a NetworkResponse error and
 * routes it by subtype; the other takes an already parsed NyxException. Every dialog path gets a
 * NyxActivity through getContext and calls dismissAll before showNyxDialog. getContext throws for
 * detached fragments and unknown controller types, so callers check hasContext first, as
 * NyxCallback does.
 */
package net.garvolia.android.api.exceptions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.stream.MalformedJsonException
import com.haroldadmin.cnradapter.NetworkResponse
import net.garvolia.android.R
import net.garvolia.android.app.MyApp
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.base_view_controllers.NyxDialogFragment
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.base_view_controllers.NyxViewController
import net.garvolia.android.entity.NyxUnauthorizedType
import net.garvolia.android.views.NyxInfoDialog

object NyxErrorHandler {

    /**
     * Checks run in the order ServerError, NetworkError, UnknownError; any other Error subtype
     * falls through to the generic unknown-error dialog.
     */
    fun handleError(viewController: NyxViewController, error: NetworkResponse.Error<*, NyxException>) {
        if (error is NetworkResponse.ServerError) {
            val body = error.body
            val cause = error.error

            // With no parsed body, only a MalformedJsonException cause is sent to Crashlytics and
            // gets its own dialog; any other cause shows the unknown-error dialog without a
            // report.
            if (body == null) {
                // Serialization problem, error.error is probably MalformedJsonException
                if (cause is MalformedJsonException) {
                    reportMalformedJsonExceptionToCrashlytics(cause)
                    showMalformJsonErrorDialog(viewController)
                } else {
                    showUnknownErrorDialog(viewController)
                }

                return
            }

            // Parse the error object into its specific exception type
            val exception = NyxException.parse(body)
            // An unauthorized subtype may log the user out instead of showing a dialog.
            if (exception is NyxExceptionUnauthorized) {
                handleUnAuthorized(viewController, exception)
            } else {
                showErrorDialog(viewController, exception)
            }

            return
        }

        // A MalformedJsonException cause is reported and shown as bad data; any other cause is
        // treated as a connectivity problem.
        if (error is NetworkResponse.NetworkError) {
            val cause = error.error

            // Might be serialization problem, error.error is probably MalformedJsonException
            if (cause is MalformedJsonException) {
                reportMalformedJsonExceptionToCrashlytics(cause)
                showMalformJsonErrorDialog(viewController)
            } else {
                showNetworkErrorDialog(viewController)
            }

            return
        }

        if (error is NetworkResponse.UnknownError) {
            val cause = error.error

            // Unknown errors are always reported before the dialog is shown.
            reportUnknownError(cause as Exception)
            showUnknownErrorDialog(viewController)

            return
        }

        showUnknownErrorDialog(viewController)
    }

    /**
     * Skips the unauthorized check of the other overload and always shows the error dialog.
     */
    fun handleError(viewController: NyxViewController, nyxError: NyxException) {
        showErrorDialog(viewController, nyxError)
    }

    /**
     * Fragments resolve through requireActivity, which throws when detached, and the cast assumes
     * the host is a NyxActivity.
     */
    private fun getContext(controller: NyxViewController): NyxActivity {
        return when (controller) {
            is NyxActivity -> controller
            is NyxFragment -> controller.requireActivity() as NyxActivity
            is NyxDialogFragment -> controller.requireActivity() as NyxActivity
            is NyxBottomSheetDialogFragment -> controller.requireActivity() as NyxActivity
            else -> throw RuntimeException("NyxCallback delegate is not a known type of NyxViewController")
        }
    }

    private fun reportMalformedJsonExceptionToCrashlytics(e: Exception) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(e)
    }

    private fun reportUnknownError(e: Exception) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(e)
    }

    private fun showMalformJsonErrorDialog(controller: NyxViewController) {
        val context = getContext(controller)

        // Clears whatever the controller is showing before the error dialog appears.
        controller.dismissAll()
        controller.showNyxDialog(
            context.getString(R.string.nyx_error_malformed_json_dialog_header),
            getContext(controller).getString(R.string.nyx_error_malformed_json_dialog_message),
            NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    /**
     * Only INVALID_CREDENTIALS logs out, with no dialog, and nothing happens if MyApp.instance is
     * null; other unauthorized types show the normal error dialog.
     */
    fun handleUnAuthorized(viewController: NyxViewController, unauthorized: NyxExceptionUnauthorized) {
        if (unauthorized.unauthorizedType == NyxUnauthorizedType.INVALID_CREDENTIALS) {
            MyApp.instance?.logout(getContext(viewController), true)
        } else {
            showErrorDialog(viewController, unauthorized)
        }
    }

    /**
     * Mirrors the types getContext accepts: an activity always qualifies, fragments only while
     * attached to a context, and null or any other type never does.
     */
    fun hasContext(controller: NyxViewController?): Boolean {
        return when (controller) {
            is NyxActivity -> true
            is NyxFragment -> controller.context != null
            is NyxDialogFragment -> controller.context != null
            is NyxBottomSheetDialogFragment -> controller.context != null
            else -> false
        }
    }

    fun showErrorDialog(viewController: NyxViewController, nyxError: NyxException) {
        // parse() maps the exception to its specific type before the message is built; the pair's
        // first element becomes the dialog title and the second the message.
        val errorMessage = nyxError.parse().getErrorMessage(getContext(viewController))

        viewController.dismissAll()
        viewController.showNyxDialog(
            errorMessage.first,
            errorMessage.second,
            NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    fun showNetworkErrorDialog(viewController: NyxViewController) {
        val context = getContext(viewController)

        viewController.dismissAll()
        viewController.showNyxDialog(
            getContext(viewController).getString(R.string.nyx_error_network_error_dialog_header),
            getContext(viewController).getString(R.string.nyx_error_network_error_dialog_message),
            NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    /**
     * Also serves as the fallback for unmatched NetworkResponse errors and for
     * NyxCallback.onUnknownError.
     */
    fun showUnknownErrorDialog(viewController: NyxViewController) {
        val context = getContext(viewController)

        viewController.dismissAll()
        viewController.showNyxDialog(
            context.getString(R.string.nyx_error_unknown_error_dialog_header),
            context.getString(R.string.nyx_error_unknown_error_dialog_message),
            NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }
}
