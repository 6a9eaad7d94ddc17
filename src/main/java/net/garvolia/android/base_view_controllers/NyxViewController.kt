/*
 * Common contract for screens that show info dialogs, a progress overlay and snack bars.
 * NyxFragment fulfils it by delegating to its NyxActivity.
 */
package net.garvolia.android.base_view_controllers

import net.garvolia.android.fragments.NyxProgressFragCallback
import net.garvolia.android.views.NyxDialogDismissCallback
import net.garvolia.android.views.NyxInfoDialog

interface NyxViewController {
    fun showNyxDialog(
        title: String?,
        message: String,
        type: NyxInfoDialog.NyxInfoDialogType,
        callback: NyxDialogDismissCallback?
    )
    fun dismissAll()
    /**
     * The callback defaults to null, so callers may omit it.
     */
    fun showProgressFrag(cancellable: Boolean, callback: NyxProgressFragCallback? = null)
    fun isShowingProgressFrag() : Boolean
    fun dismissProgressFrag()
    fun showSnackBar(message: String)
}
