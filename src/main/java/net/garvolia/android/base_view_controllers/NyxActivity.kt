/*
 * An abstract base activity that logs its lifecycle and keeps one slot each for an info dialog, an
 * actions dialog fragment, a progress fragment and a snackbar. Each show method returns early when
 * the activity is destroyed or finishing, or when its slot is already showing. The dismiss methods
 * close the modal and clear the slot so the next show can go ahead. Progress dismissal follows the
 * lifecycle: after onSaveInstanceState it is held in a flag and carried out in onResume.
 */
package net.garvolia.android.base_view_controllers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import net.garvolia.android.R
import net.garvolia.android.fragments.NyxProgressFragCallback
import net.garvolia.android.fragments.NyxProgressFragment
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.services.LoggingService
import net.garvolia.android.views.NyxDialogDismissCallback
import net.garvolia.android.views.NyxInfoDialog

/**
 * NyxActivity.kt
 *
 * A [AppCompatActivity] that provides behavior to its underlying {@link androidx.appcompat.app.AppCompatActivity}
 *
 * This class provide convenience methods to allow subclasses to show dialogs & dismiss them
 *
 * This class also uses {@link net.garvolia.android.services.LoggingService} to log basic events
 */

abstract class NyxActivity : AppCompatActivity(), NyxViewController, NyxProgressFragCallback {

    private var progressDialog: NyxProgressFragment? = null
    private var progressCallback: NyxProgressFragCallback? = null
    /**
     * Set by dismissProgressFrag when it is called after state was saved; onResume reads it and
     * clears it.
     */
    private var shouldDismissProgressFragOnResume: Boolean = false
    /**
     * True from onSaveInstanceState until the next onResume, because dismiss() commits a fragment
     * transaction, and that is not allowed once state is saved.
     */
    private var hasCalledSaveInstanceState: Boolean = false
    private var actionsDialog: ReusableDialogFragment? = null
    private var infoDialog: NyxInfoDialog? = null
    protected var snackBar: Snackbar? = null
    open var disablePage = false // Set to true if this page should be disabled

    open val disableBackNavigation = false // Backwards nav will be disabled on this screen if set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggingService.logOnCreate(this)
    }

    override fun onResume() {
        super.onResume()

        LoggingService.logOnResume(this)

        // Each resume re-enables the page, so a disable set before the activity went to the
        // background does not outlast it.
        disablePage = false
        hasCalledSaveInstanceState = false

        // For example, if a request finishes while the app is in the background, its
        // dismissProgressFrag only sets the flag, and the fragment is removed here when the user
        // returns.
        if (shouldDismissProgressFragOnResume) {
            shouldDismissProgressFragOnResume = false
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onStop() {
        super.onStop()
        LoggingService.logOnStop(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggingService.logOnDestroy(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        hasCalledSaveInstanceState =  true
    }

    /*
     * Data Prompts
     */
    override fun showSnackBar(message: String) {

        if (isDestroyed || isFinishing)
            return

        // Create new snackbar
        snackBar = Snackbar.make(window.decorView, message, BaseTransientBottomBar.LENGTH_SHORT)
        snackBar?.show()
    }

    open fun showActionsDialog(dialog: ReusableDialogFragment) {

        if (isDestroyed || isFinishing) {
            return
        }

        // A second call while an actions dialog is visible is dropped, not queued.
        if (isShowingActionsDialog()) {
            return
        }

        this.actionsDialog = dialog

        this.actionsDialog?.show(supportFragmentManager, "NyxActionsDialog")
    }

    open fun isShowingActionsDialog(): Boolean {
        return actionsDialog?.isVisible == true
    }

    override fun showNyxDialog(title: String?, message: String, type: NyxInfoDialog.NyxInfoDialogType, callback: NyxDialogDismissCallback?) {

        if (isDestroyed || isFinishing) {
            return
        }

        // The plain, custom and loading info dialogs share one slot, so any one that is showing
        // blocks the other two.
        if (isShowingNyxDialog()) {
            return
        }

        this.infoDialog = NyxInfoDialog.newInstanceStatic(
            this, title, message, type, callback)

        this.infoDialog?.show()
    }

    open fun showNyxDialogCustom(dialog: NyxInfoDialog) {

        if (isDestroyed || isFinishing) {
            return
        }

        if (isShowingNyxDialog()) {
            return
        }

        this.infoDialog = dialog

        this.infoDialog?.show()
    }

    open fun showNyxDialogLoading(title: String?, message: String?) {

        if (isDestroyed || isFinishing) {
            return
        }

        if (isShowingNyxDialog()) {
            return
        }

        // Only null falls back to the string resources; an empty title or message is shown as
        // given.
        val modalTitle = title ?: getString(R.string.activity_nyx_dialog_loading_header)
        val modalMessage = message ?: getString(R.string.activity_nyx_dialog_loading_message)

        this.infoDialog = NyxInfoDialog.newInstanceLoading(
            this, modalTitle, modalMessage)

        this.infoDialog?.show()
    }

    open fun isShowingNyxDialog(): Boolean {
        return infoDialog?.isShowing == true
    }

    override fun showProgressFrag(cancellable: Boolean, progressCallback: NyxProgressFragCallback?) {
        // This tests the reference, not visibility, so a fragment whose dismissal is deferred
        // still blocks a new one until onResume clears it.
        if (progressDialog != null) {
            return
        }

        // This replaces any earlier callback, so a cancel always goes to the caller of the latest
        // successful show.
        this.progressCallback = progressCallback

        this.progressDialog = NyxProgressFragment.newInstance(cancellable,this).apply {
            show(supportFragmentManager, "progress_fragment")
        }
    }

    override fun isShowingProgressFrag(): Boolean {
        return progressDialog?.isVisible == true
    }

    /*
     * Data Dismiss Others
     */
    override fun dismissAll() {
        dismissNyxDialog()
        dismissActionsDialog()
        dismissProgressFrag()
        dismissSnackBar()
    }

    override fun dismissProgressFrag() {

        // With no fragment there is nothing to defer, so the flag stays unset.
        if (progressDialog == null) {
            return
        }

        // Once state has been saved, defer the dismissal until the next resume
        if (hasCalledSaveInstanceState) {
            shouldDismissProgressFragOnResume = true
            return
        }

        // Clearing the reference lets the next showProgressFrag create a new fragment.
        progressDialog?.dismiss()
        progressDialog = null
    }

    open fun dismissNyxDialog() {
        infoDialog?.dismissWithForce()
        infoDialog = null
    }

    open fun dismissActionsDialog() {
        // Unlike the progress fragment, this dismissal is not deferred, since allowing state loss
        // lets it run even after state is saved.
        actionsDialog?.dismissAllowingStateLoss()
        actionsDialog = null
    }

    open fun dismissSnackBar() {
        // The reference is kept after dismissal, and showSnackBar overwrites it.
        snackBar?.dismiss()
    }

    /*
     * Callbacks
     */
    override fun onProgressCancelled() {
        // The progress fragment calls this because it was given this activity as its callback; a
        // null stored callback makes the cancel a no-op.
        progressCallback?.onProgressCancelled()
    }
}
