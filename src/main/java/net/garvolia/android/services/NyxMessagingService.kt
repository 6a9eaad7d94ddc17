package net.garvolia.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.TicketMessage
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.CachingStorage
import org.greenrobot.eventbus.EventBus

/**
 * Nyx app firebase messaging
 */
class NyxMessagingService : FirebaseMessagingService() {

    /**
     * Create notification channel
     */
    private fun createNotificationChannel() {
        // create the default notification channel
        val name = getString(R.string.default_channel_name)
        val description = getString(R.string.default_channel_description)
        // The id must match the one passed to the notification builder below. Creating an existing
        // channel again only updates its name and description.
        val channel = NotificationChannel("nyx_default", name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = description

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Handle nyx news push messages
     */
    private fun handleNews(messageId: String, message: RemoteMessage) {
        // The message id is carried in the intent that opens when the notification is tapped.
        val intent = MainActivity.newInstanceMessage(this, messageId)

        // add notification channel
        createNotificationChannel()

        // build pending intent
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        // Notifications are posted with the fixed id 0 and request code 0, so each news push
        // replaces the previous notification and its pending intent.
        val builder = NotificationCompat.Builder(this, "nyx_default")
                .apply {
                    // A missing notification payload or a missing title gives an empty title.
                    setContentTitle(if (message.notification == null){
                        ""
                    } else{
                        message.notification!!.title ?: ""
                    })
                    setContentText(message.notification?.body)

                    setAutoCancel(true)
                    setSmallIcon(R.drawable.ic_notification)
                    setColor(getColor(R.color.accentColorMembers))
                    setContentIntent(pendingIntent)
                }

        // get notification manager
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // notify the notification
        notificationManager.notify(0, builder.build())

        // fire event bus event
        EventBus.getDefault().post(EventBusEvent<Any?>(EventBusEvents.EVENT_BUS_EVENT_PUSH_MESSAGE_RECEIVED, null))
    }

    /**
     * Handle ticket event message
     */
    private fun handleTicketEvent(eventId: String) {
        // fire event bus event with the changed ticket event id
        EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_TICKET_EVENT_CHANGED, eventId))
    }

    /**
     * Handle ticket used/refunded message
     */
    private fun handleTicketUsedRefunded(ticketUuid: String, message: RemoteMessage) {
        // Both times arrive as Unix-time strings in the data payload, and either may be absent.
        // toLong throws if a value is not numeric.
        val usedTimestamp: String? = message.data["ticket_used_time_unix"]
        val refundTimestamp: String? = message.data["ticket_refunded_time_unix"]

        // skip if neither timestamp is present
        if (usedTimestamp == null && refundTimestamp == null) {
            // With neither time present there is nothing to report, so no event is posted.
            return
        }

        // fire event bus event with the ticket's used/refunded times
        EventBus.getDefault().post(
                EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_PUSH_NOTIFICATION_TICKET_USED_REFUNDED, TicketMessage(
                        ticketUuid,
                        usedTimestamp?.toLong(),
                        refundTimestamp?.toLong()
                ))
        )
    }

    /**
     * Called when a new message is received
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // One message may carry several of these keys. Each key present is handled independently,
        // in this order.
        val nyxMessageId = remoteMessage.data["nyx_msg_id"]
        val ticketUuid = remoteMessage.data["ticket_uuid"]
        val ticketEventId = remoteMessage.data["nyx_ticket_event_id"]

        // !== compares references, which against null behaves the same as !=.
        if (nyxMessageId !== null) {
            handleNews(nyxMessageId, remoteMessage)
        }

        if (ticketUuid !== null) {
            handleTicketUsedRefunded(ticketUuid, remoteMessage)
        }

        if (ticketEventId !== null) {
            handleTicketEvent(ticketEventId)
        }
    }

    /**
     * Called when a token is updated
     */
    override fun onNewToken(token: String) {
        // store the latest token
        CachingStorage.instance.latestToken = token

        // do we need to update the token
        if (CachingStorage.instance.shouldUpdatePushToken()) {
            // The token is cached before this check, so it stays available even when no update
            // happens now.
            CachingStorage.instance.updatePushToken(token)
        }
    }

    companion object
}
