package net.garvolia.android.services

import android.content.Intent
import android.net.Uri
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxViewController
import net.garvolia.android.base_view_controllers.context

object BrowserUtil {
    /**
     * Open browser intent
     */
    fun openBrowserIntent(context: NyxViewController, url: String, callback: BrowserUtilCallback? = null) {
        // If starting the activity fails, for example when no app handles the browser category,
        // execution goes to the catch below.
        try {
            // find the default browser
            val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)

            // load the url in the default browser
            browserIntent.data = Uri.parse(url)

            // start the intent
            context.context.startActivity(browserIntent)
        } catch (e: Exception) {
            // notify the callback, or show an error snackbar
            if (callback != null) {
                // A supplied callback replaces the default snackbar, so the caller decides how to
                // report the failure.
                callback.onFail()
            } else {
                context.showSnackBar(context.context.getString(R.string.browser_util_dialog_no_browser_found_toast))
            }
        }
    }
}
