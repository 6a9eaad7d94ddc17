/*
 * Gives NyxCallbackInterface default failure handling for one view controller: each error kind is
 * passed to NyxErrorHandler, and onRequestEnd hides the controller's progress fragment, while
 * subclasses still supply onSuccess.
 */
package net.garvolia.android.api.adapters

import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionUnauthorized
import net.garvolia.android.base_view_controllers.NyxViewController

abstract class NyxCallback<T : Any>(private val delegate: NyxViewController?) : NyxCallbackInterface<T> {

    override fun onUnauthorized(exception: NyxExceptionUnauthorized) {
        // hasContext is false for a null delegate or a detached fragment, so the error is dropped
        // and the !! below cannot throw.
        if (NyxErrorHandler.hasContext(delegate)) {
            NyxErrorHandler.handleUnAuthorized(delegate!!, exception)
        }
    }

    override fun onError(exception: NyxException) {
        if (NyxErrorHandler.hasContext(delegate)) {
            NyxErrorHandler.handleError(delegate!!, exception)
        }
    }

    override fun onNetworkError() {
        if (NyxErrorHandler.hasContext(delegate)) {
            NyxErrorHandler.showNetworkErrorDialog(delegate!!)
        }
    }

    override fun onUnknownError() {
        if (NyxErrorHandler.hasContext(delegate)) {
            NyxErrorHandler.showUnknownErrorDialog(delegate!!)
        }
    }

    override fun onRequestEnd() {
        // Unlike the error handlers, this does not check hasContext; a null delegate is the only
        // case skipped.
        if (delegate == null) {
            return
        }

        if (delegate.isShowingProgressFrag()) {
            delegate.dismissProgressFrag()
        }
    }
}
