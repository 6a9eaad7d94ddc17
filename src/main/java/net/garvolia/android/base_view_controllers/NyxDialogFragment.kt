package net.garvolia.android.base_view_controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import net.garvolia.android.fragments.NyxProgressFragCallback
import net.garvolia.android.services.LoggingService
import net.garvolia.android.views.NyxDialogDismissCallback
import net.garvolia.android.views.NyxInfoDialog

/**
 * NyxDialogFragment.kt
 *
 * A [DialogFragment] that provides behavior to its underlying {@link androidx.fragment.app.DialogFragment}
 *    in reference to its parent activity
 *
 * This class provide convenience methods to allow subclasses to show dialogs and dismiss them
 */

abstract class NyxDialogFragment : DialogFragment(), NyxViewController {

    open var disablePage = false // Set to true if this page should be disabled

    /**
     * Retrieves the parent activity as a NyxActivity
     * and, if present, calls {#showSnackBar} on it
     */
    override fun showSnackBar(message: String) {
        // Unlike the bottom sheet, this fragment shows its snackbar on the activity's window. A
        // host that is not a NyxActivity makes the cast throw. A detached fragment shows nothing.
        val activity = this.activity as NyxActivity?
        activity?.showSnackBar(message)
    }

    /**
     * Retrieves the parent activity as a NyxActivity
     * and, if present, calls {#showProgressFrag} on it
     */
    override fun showProgressFrag(cancellable: Boolean, callback: NyxProgressFragCallback?) {
        // The progress fragment lives in the activity's fragment manager, so dismissing this
        // dialog leaves it in place. It must be dismissed through the activity.
        val activity = this.activity as NyxActivity?
        activity?.showProgressFrag(cancellable, callback)
    }

    /**
     * Retrieves the parent activity as a NyxActivity
     * and, if present, calls {#isShowingProgressFrag} on it
     */
    override fun isShowingProgressFrag(): Boolean {
        // This reads false while the fragment is detached.
        val activity = this.activity as NyxActivity?
        return if (activity != null) activity.isShowingProgressFrag() else false
    }

    /**
     * Retrieves the parent activity as a NyxActivity
     * and, if present, calls {#showNyxDialog} on it
     */
    override fun showNyxDialog(title: String?, message: String, type: NyxInfoDialog.NyxInfoDialogType, callback: NyxDialogDismissCallback?) {
        val activity = this.activity as NyxActivity?
        activity?.showNyxDialog(title, message, type, callback)
    }

    /**
     * Retrieves the parent activity as a NyxActivity
     * and, if present, calls {#dismissProgressFrag} on it
     */
    override fun dismissProgressFrag() {
        val activity = this.activity as NyxActivity?
        activity?.dismissProgressFrag()
    }

    /**
     * Retrieves the parent activity as a NyxActivity
     * and, if present, calls {#dismissAll} on it
     */
    override fun dismissAll() {
        // This fragment holds no dialogs or snackbar of its own, so dismissal is left entirely to
        // the activity.
        val activity = this.activity as NyxActivity?
        activity?.dismissAll()
    }

    /**
     * LoggingService
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        LoggingService.logOnAttach(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LoggingService.logOnCreate(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        LoggingService.logOnCreateView(this)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LoggingService.logOnViewCreated(this)
    }

    override fun onResume() {
        super.onResume()

        // Every resume re-enables the page.
        disablePage = false
    }

    override fun onStop() {
        super.onStop()

        LoggingService.logOnStop(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LoggingService.logOnDestroyView(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        LoggingService.logOnDestroy(this)
    }

    override fun onDetach() {
        super.onDetach()

        LoggingService.logOnDetach(this)
    }
}
