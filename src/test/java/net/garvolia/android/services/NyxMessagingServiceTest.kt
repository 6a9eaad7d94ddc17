package net.garvolia.android.services

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.SettingsItemKey
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.SharedPreferenceManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NyxMessagingServiceTest : AppTest() {

    /** FCM hands the app's messaging service a push. */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(NyxMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun `a message push posts a notification that opens the message`() {
        login()

        push("nyx_msg_id" to "msg-2", "gcm.n.e" to "1", "gcm.n.title" to "Blue Note Cellar", "gcm.n.body" to "Programme")

        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Blue Note Cellar", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        val main = start(MainActivity::class.java, tap)
        waitUntil { "Programme" in screen(main) }
    }

    @Test
    fun `a ticket used or refunded push reaches the tickets list and the open tickets dialog`() {
        val main = login() as MainActivity
        main.findViewById<View>(R.id.navigation_tickets).performClick()
        val list = main.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById<RecyclerView>(R.id.listView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val now = "${System.currentTimeMillis() / 1000}"

        push("ticket_uuid" to "tkt-summer-valid", "ticket_used_time_unix" to now)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.eventNameView).text == "Summer Party" }
            .findViewById<View>(R.id.ticketsButton).performClick()
        waitUntil { "Used" in screen(main) }
        assertFalse("Refunded" in screen(main))

        push("ticket_uuid" to "tkt-summer-valid", "ticket_refunded_time_unix" to now)
        waitUntil { "Refunded" in screen(main) }
    }

    @Test
    fun `a ticket event push refreshes that event`() {
        login()
        val event = launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://tickets.example/events/HarbourSummer01")))
        waitUntil { "Summer Party" in screen(event) }
        val updates = mutableListOf<Any?>()
        val listener = object {
            @Subscribe
            fun onEvent(e: EventBusEvent<Any>) { if (e.event == EventBusEvents.EVENT_BUS_EVENT_TICKET_EVENT_UPDATED) updates.add(e.data) }
        }
        EventBus.getDefault().register(listener)

        push("nyx_ticket_event_id" to "HarbourSummer01")

        waitUntil { updates.isNotEmpty() }
        EventBus.getDefault().unregister(listener)
    }

    @Test
    fun `a new token is stored and sent with PUT self push`() {
        login()

        Robolectric.buildService(NyxMessagingService::class.java).create().get().onNewToken("fcm-token-2")

        assertEquals("fcm-token-2", CachingStorage.instance.fcmToken)
        waitUntil { CachingStorage.instance.storedToken == "fcm-token-2" }
    }

    @Test
    fun `a check-in is due when logged in and the token is new, changed or checked in over 20 hours ago`() {
        fun storage(jwt: String?, stored: String?, checkedIn: Long?, latest: String?): CachingStorage {
            val cache = SharedPreferenceManager.instanceCache
            cache.removeValue(SettingsItemKey.SETTINGS_ITEM_KEY_JWT)
            cache.removeValue(SettingsItemKey.SETTINGS_ITEM_KEY_PUSH_TOKEN)
            cache.removeValue(SettingsItemKey.SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP)
            jwt?.let { cache.save(SettingsItemKey.SETTINGS_ITEM_KEY_JWT, it) }
            stored?.let { cache.save(SettingsItemKey.SETTINGS_ITEM_KEY_PUSH_TOKEN, it) }
            checkedIn?.let { cache.save(SettingsItemKey.SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP, System.currentTimeMillis() / 1000 - it) }
            return CachingStorage().apply { latestToken = latest }
        }
        val hour = 60L * 60

        assertFalse(storage(null, null, null, "t1").shouldUpdatePushToken())
        assertTrue(storage("jwt", null, null, "t1").shouldUpdatePushToken())
        assertTrue(storage("jwt", "t0", hour, "t1").shouldUpdatePushToken())
        assertTrue(storage("jwt", "t1", 21 * hour, "t1").shouldUpdatePushToken())
        assertFalse(storage("jwt", "t1", 19 * hour, "t1").shouldUpdatePushToken())
    }
}
