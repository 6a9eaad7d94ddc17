/*
 * Checks whether the app may post notifications, caches the answer and broadcasts it on the
 * default EventBus. It also prompts the user to turn notifications on. On API 33 and above, the
 * first prompt is the system permission request, which is only ever launched once. Every later
 * prompt, and every prompt on older versions, is an in-app dialog shown at most once per 24 hours
 * that opens the app's details settings. CachingStorage keeps the "asked via OS" flag and the
 * last-asked timestamp in seconds between calls.
 */
package net.garvolia.android.services

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.CachingStorage
import org.greenrobot.eventbus.EventBus

object NyxNotificationService {

    //_____________________ SINGLETON ATTRIBUTES _____________________

    // Cached value on the app to know when notification is granted.
    var isPermissionGranted: Boolean? = null
        /**
         * Stays null until isGranted runs for the first time, and only isGranted writes it.
         */
        private set

    // _____________________ SINGLETON METHODS _____________________

    private fun getNotificationDialog(activity: NyxActivity): ReusableDialogFragment {
        // The dialog has a single action, and that action leads to the system settings screen.
        val actionText = ReusableActionText(
            activity.getString(R.string.nyx_notification_service_dialog_notification_title),
            activity.getString(R.string.nyx_notification_service_dialog_notification_message),
        )

        val openSettingsAction = ReusableActionItem(
            activity.getString(R.string.nyx_notification_service_dialog_notification_action),
            null,
            activity.getString(R.string.icon_config),
        )

        val dialogInstance = ReusableDialogFragment.newInstance(openSettingsAction, actionText)
        dialogInstance.delegate = object : ReusableDialogFragmentDelegate {
            // Dismissing does nothing here, because the caller has already stored the timestamp
            // and the 24-hour wait still applies.
            override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) { }

            override fun onReusableActionDialogItemClicked(dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem) {
                // Only the settings action built above triggers the redirect.
                if (actionInstance == openSettingsAction) NyxNotificationService.redirectToNotificationPermissions(activity)
            }
        }

        return dialogInstance
    }

    private fun shouldShowEnableNotificationDialog(): Boolean {
        // If timestamp is never registered, show dialog now.
        val lastAskedForNotificationPermissionTimestamp = CachingStorage.instance.lastAskedForNotificationPermissionTimestamp
        // A null timestamp means the dialog has never been shown, for example on first run.
        if (lastAskedForNotificationPermissionTimestamp == null) {
            Log.d("NYX_LOG_TAG", "Ask for notifications: timestamp never registered.")
            return true
        }

        // 86,400 seconds, compared against a timestamp stored in seconds.
        val oneDayInSeconds = 24 * 60 * 60
        val currentTimeSeconds = System.currentTimeMillis() / 1000

        // The test is strictly greater. With a stored value of 1,000 and now at 87,401, the gap is
        // 86,401 and the dialog is shown. At exactly 86,400 it is not.
        if ((currentTimeSeconds - lastAskedForNotificationPermissionTimestamp) > oneDayInSeconds) {
            Log.d("NYX_LOG_TAG", "Ask for notifications: latest timestamp is older than 24 hours.")
            return true
        }

        Log.d("NYX_LOG_TAG", "Don't ask for notifications: timestamp is less than 24 hours old.")
        return false
    }

    /**
     * Method to show a message dialog once per day for notifications.
     */
    fun askNotificationPermissionIfNeeded(context: NyxActivity, notificationLauncher: ActivityResultLauncher<String>) {
        // Never ask if already granted.
        if (isGranted(context)) {
            Log.d("NYX_LOG_TAG", "Don't ask for notifications: notification permission already granted.")
            return
        }

        // If we are capable of modal for permission, use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !CachingStorage.instance.hasAskedForNotificationPermissionViaOS!!) {
            Log.d("NYX_LOG_TAG", "Ask for notifications: ask notification via os since it has never asked before.")
            // The flag is set before launching, so the OS request is not repeated even if the user
            // ignores it. The result arrives in the launcher's own callback, not here.
            CachingStorage.instance.hasAskedForNotificationPermissionViaOS = true
            notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Otherwise if time has passed, show the dialog.
        else if (shouldShowEnableNotificationDialog()) {
            // The time is stored before the dialog is shown, so any call within the next 24 hours
            // skips the dialog.
            CachingStorage.instance.lastAskedForNotificationPermissionTimestamp = (System.currentTimeMillis() / 1000)

            // Dismiss current dialog to prevent overlapping.
            context.dismissActionsDialog()

            // Then show the notification dialog
            context.showActionsDialog(getNotificationDialog(context))
        }
    }

    /**
     * Method to check if we have notifications enabled.
     */
    fun checkAndNotifyIfNotificationsIsGranted(context: NyxActivity) {
        // Called only for its side effects: it refreshes isPermissionGranted and posts the event.
        // The Boolean result is dropped.
        isGranted(context)
    }

    /**
     * Every call posts the event, even when the value has not changed. This lets subscribers
     * always receive the current state.
     */
    fun isGranted(context: Context): Boolean {
        val isGranted: Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
        this.isPermissionGranted = isGranted
        EventBus.getDefault().post(
            EventBusEvent(
                EventBusEvents.EVENT_BUS_EVENT_NOTIFICATION_PERMISSION_CHANGED,
                isGranted
            )
        )

        return isGranted
    }

    fun redirectToNotificationPermissions(context: Context) {
        val intent = Intent()

        val pack = context.packageName
        // Opens the app's details screen rather than a notification-specific screen. The data URI
        // has the form "package:<packageName>".
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri: Uri = Uri.fromParts("package", pack, null)
        intent.data = uri
        context.startActivity(intent)
    }
}
