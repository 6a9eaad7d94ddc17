/*
 * Base fragment that logs every lifecycle callback it overrides through LoggingService and routes
 * navigation and UI feedback through its host. In onAttach it requires the host context to
 * implement FragmentNavigation and keeps it, so popFragment and pushFragment work only after the
 * fragment is attached. The dialog, progress and snack bar methods cast the current activity to
 * NyxActivity and delegate to it. When the fragment is detached they do nothing. A host that is
 * not a NyxActivity makes the cast throw.
 */
package net.garvolia.android.base_view_controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import net.garvolia.android.activities.FragmentNavigation
import net.garvolia.android.fragments.NyxProgressFragCallback
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.services.LoggingService
import net.garvolia.android.views.NyxDialogDismissCallback
import net.garvolia.android.views.NyxInfoDialog

/**
 * Base fragment that logs its lifecycle, navigates through the host's [FragmentNavigation]
 * and forwards dialogs, progress and snack bars to its [NyxActivity].
 */

abstract class NyxFragment : Fragment(), NyxViewController{

    /**
     * Cleared in every onResume, so a page disabled while it was active is enabled again when it
     * returns to the foreground.
     */
    open var disablePage = false
    /**
     * The JVM already has a setter called setDisablePage(boolean) for the property, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("changeDisablePage")
    fun setDisablePage(disable: Boolean) { disablePage = disable }
    /**
     * Assigned only in onAttach. Using pushFragment or popFragment before the fragment is attached
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentNavigation : FragmentNavigation

    private fun onAttachNyxBaseFragment(context: Context) {
        // Attaching to a host without FragmentNavigation fails at once with a RuntimeException
        // that names the context.
        if ( context !is FragmentNavigation ) {
            throw RuntimeException("$context must implement FragmentNavigation")
        } else {
            fragmentNavigation = context
        }
    }

    /**
     * Same pattern in every forwarding method: a null activity makes the call a no-op, while a
     * non-null activity that is not a NyxActivity throws ClassCastException.
     */
    override fun dismissAll() {
        (activity as NyxActivity?)?.dismissAll()
    }

    open fun dismissNyxDialog() {
        (activity as NyxActivity?)?.dismissNyxDialog()
    }

    override fun dismissProgressFrag() {
        (activity as NyxActivity?)?.dismissProgressFrag()
    }

    override fun isShowingProgressFrag(): Boolean {
        // A detached fragment reports false.
        return (activity as NyxActivity?)?.isShowingProgressFrag() ?: false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LoggingService.logOnAttach(this)
        // Runs after super.onAttach and the log call, so the attach is logged even when the host
        // check throws.
        onAttachNyxBaseFragment(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggingService.logOnCreate(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LoggingService.logOnCreateView(this)
        // With no layout id given to the Fragment constructor, the super call returns null, so
        // subclasses that show content must override this.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggingService.logOnDestroy(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoggingService.logOnDestroyView(this)
    }

    override fun onDetach() {
        super.onDetach()
        LoggingService.logOnDetach(this)
    }

    override fun onResume() {
        super.onResume()
        LoggingService.logOnResume(this)
        disablePage = false
    }

    override fun onStop() {
        super.onStop()
        LoggingService.logOnStop(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoggingService.logOnViewCreated(this)
    }

    fun popFragment() {
        fragmentNavigation.popFragment()
    }

    /**
     * Only NyxFragment instances can be pushed.
     */
    fun pushFragment(fragment: NyxFragment) {
        fragmentNavigation.pushFragment(fragment)
    }

    open fun showActionsDialog(dialog: ReusableDialogFragment) {
        (activity as NyxActivity?)?.showActionsDialog(dialog)
    }

    override fun showNyxDialog(title: String?, message: String, type: NyxInfoDialog.NyxInfoDialogType, callback: NyxDialogDismissCallback?) {
        (activity as NyxActivity?)?.showNyxDialog(title, message, type, callback)
    }

    open fun showNyxDialogCustom(dialog: NyxInfoDialog) {
        (activity as NyxActivity?)?.showNyxDialogCustom(dialog)
    }

    open fun showNyxDialogLoading(title: String?, message: String?) {
        (activity as NyxActivity?)?.showNyxDialogLoading(title, message)
    }

    override fun showProgressFrag(cancellable: Boolean, callback: NyxProgressFragCallback?) {
        (activity as NyxActivity?)?.showProgressFrag(cancellable, callback)
    }

    override fun showSnackBar(message: String) {
        (activity as NyxActivity?)?.showSnackBar(message)
    }
}
