package net.garvolia.android.base_view_controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import net.garvolia.android.R
import net.garvolia.android.fragments.NyxProgressFragCallback
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.services.LoggingService
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.NyxDialogDismissCallback
import net.garvolia.android.views.NyxInfoDialog

abstract class NyxBottomSheetDialogFragment : BottomSheetDialogFragment(), NyxViewController {
    private var snackBar: Snackbar? = null

    protected open val isFullScreen = false // Set to true to always use full screen
    protected open val disableSwipeDownToDismiss = false // Set to true to disable swipe down
    open var disablePage = false // Set to true if this page should be disabled
    @JvmName("changeDisablePage")
    fun setDisablePage(disable: Boolean) { disablePage = disable }

    /**
     * Call to show progress frag in activity
     */
    override fun showProgressFrag(cancellable: Boolean, callback: NyxProgressFragCallback?) {
        // The host must be a NyxActivity, or this cast throws. While the fragment is detached,
        // activity is null and the call does nothing. Every delegating method in this class
        // follows the same rule.
        val activity = this.activity as NyxActivity?
        activity?.showProgressFrag(cancellable, callback)
    }

    /**
     * Call to check if page is showing progress frag
     */
    override fun isShowingProgressFrag(): Boolean {
        val activity = this.activity as NyxActivity?
        return if (activity != null) activity.isShowingProgressFrag() else false
    }

    /**
     * Call to show nyx dialog in activity
     */
    override fun showNyxDialog(title: String?, message: String, type: NyxInfoDialog.NyxInfoDialogType, callback: NyxDialogDismissCallback?) {
        val activity = this.activity as NyxActivity?
        activity?.showNyxDialog(title, message, type, callback)
    }

    /**
     * Call to show nyx dialog
     */
    open fun showNyxDialogCustom(dialog: NyxInfoDialog) {
        val activity = this.activity as NyxActivity?
        activity?.showNyxDialogCustom(dialog)
    }

    /**
     * Call to show actions dialog in activity
     */
    open fun showActionsDialog(dialog: ReusableDialogFragment) {
        val activity = this.activity as NyxActivity?
        activity?.showActionsDialog(dialog)
    }

    /**
     * Call to show a snack bar
     */
    override fun showSnackBar(message: String) {

        // Check if the fragment is added, resumed, and not in the process of removal
        if (!isAdded || !isResumed || isRemoving) {
            return
        }

        // Check if there is an active dialog and use its decor view; otherwise, do nothing
        // The snackbar is anchored to the dialog's own window so that it draws above the sheet.
        // The activity window lies beneath the dialog and would hide it.
        val decorView = dialog?.window?.decorView

        // Ensure the decor view is available before proceeding
        if (decorView == null) {
            return
        }

        // Create new snackbar
        val window = dialog?.window ?: return
        snackBar = Snackbar.make(window.decorView, message, BaseTransientBottomBar.LENGTH_SHORT)
        snackBar?.show()
    }

    /**
     * Call to dismiss snack bar
     */
    open fun dismissSnackBar() {
        snackBar?.dismiss()
    }

    /**
     * Call to dismiss nyx dialog
     */
    open fun dismissNyxDialog() {
        val activity = this.activity as NyxActivity?
        activity?.dismissNyxDialog()
    }

    /**
     * Call to dismiss progress frag
     */
    override fun dismissProgressFrag() {
        val activity = this.activity as NyxActivity?
        activity?.dismissProgressFrag()
    }

    /**
     * Call to dismiss all modal fragments
     */
    override fun dismissAll() {
        // The activity's dismissAll only reaches the activity's own snackbar. This fragment's
        // snackbar therefore has to be dismissed here first.
        dismissSnackBar()

        val activity = this.activity as NyxActivity?
        activity?.dismissAll()
    }

    /**
     * Logging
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

        // Only configure the bottom sheet when full screen or swipe down is disabled
        if (!isFullScreen && !disableSwipeDownToDismiss) {
            // With neither flag set, the sheet keeps its default behavior and no show listener is
            // installed.
            return
        }

        // dialog is null when the fragment is not shown as a dialog. setOnShowListener holds a
        // single listener, so the one set below replaces any earlier one. The sheet view is looked
        // up only once the dialog is shown, and the !! throws if the layout has no
        // design_bottom_sheet.
        val sheetDialog = dialog ?: return

        // Configure the bottom sheet once the dialog is shown
        sheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!

            if (isFullScreen) {
                bottomSheet.let {
                    // The content view is stretched to the full screen height. Assigning
                    // layoutParams back to the view makes it request a new layout with that
                    // height.
                    view.layoutParams.height = UIUtil.getScreenHeight()
                    view.layoutParams = view.layoutParams
                    BottomSheetBehavior.from(it).apply {
                        // Expanded with a zero peek height and skipCollapsed set, the sheet never
                        // rests in the half-open collapsed state.
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                        peekHeight = 0
                    }
                }
            }

            if (disableSwipeDownToDismiss) {
                bottomSheet.let {
                    BottomSheetBehavior.from(it).apply {
                        // With hiding and dragging both off, a swipe down can no longer close the
                        // sheet.
                        isHideable = false
                        isDraggable = false
                    }
                }
            }
        }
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
