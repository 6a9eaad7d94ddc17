/*
 * Tests the news feed: paging, reading messages, refresh, push-triggered reload and opening a
 * message by id from a launch intent. The feed holds 24 items served 20 to a page, so newsList
 * waits for an exact adapter count and also checks which pages are loaded. Scrolling far past the
 * end with scrollBy loads the next page, and a refresh or a push drops the list back to the first
 * 20. Unread state is read from whether a row's read-marker view is shown.
 */
package net.garvolia.android.fragments.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.google.firebase.messaging.RemoteMessage
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.services.NyxMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class NewsTest : AppTest() {

    private fun newsList(main: Activity, count: Int): RecyclerView {
        // Waits for the exact item count, so a call with 20 or 24 also asserts how many pages are
        // loaded.
        waitUntil { shown<RecyclerView>(main, R.id.listView)?.adapter?.itemCount == count }
        return shown(main, R.id.listView)!!
    }

    /**
     * Goes through newsList(main, 20), so it works only while just the first page is loaded.
     */
    private fun isUnread(main: Activity, position: Int) =
        newsList(main, 20).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.news_item_row_read).isShown

    /** The member's feed has 24 messages, newest first, 20 a page: more than a phone's screen holds. */
    @Test
    fun `the news list pages in the feed and a tapped message opens and turns read`() {
        val main = login()
        main.findViewById<View>(R.id.navigation_messages).performClick()
        val first = newsList(main, 20).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("Roof Garden", "2 hours ago", "Tonight", "Live DJ from 20:00."), texts(first))
        assertTrue(isUnread(main, 0))

        first.performClick()
        waitUntil { "Live DJ from 20:00." in screen(main) && "You get this message because you follow Roof Garden" in screen(main) }
        settle(300)
        (main as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back on the list, the opened message no longer shows its unread marker.
        waitUntil { !isUnread(main, 0) }

        // A scroll far larger than the list reaches its end, which loads the second page with the
        // remaining 4 items.
        newsList(main, 20).scrollBy(0, 50_000)
        newsList(main, 24).scrollBy(0, 50_000)
        val last = newsList(main, 24).findViewHolderForAdapterPosition(23)!!.itemView
        assertEquals("Membership cards", last.findViewById<TextView>(R.id.news_item_row_header).text)
        assertFalse(last.findViewById<View>(R.id.news_item_row_read).isShown)
    }

    @Test
    fun `pull to refresh and a message push reload the first page`() {
        val main = login()
        main.findViewById<View>(R.id.navigation_messages).performClick()
        newsList(main, 20).scrollBy(0, 50_000)
        newsList(main, 24).scrollBy(0, -50_000)
        // The pull's spinner animation, at whose end SwipeRefreshLayout calls its listener, doesn't play here.
        val refresh = shown<SwipeRefreshLayout>(main, R.id.swipeToRefreshView)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as OnRefreshListener).onRefresh()
        // After the refresh the list holds one page of 20 again, and scrolling loads the second
        // page once more.
        newsList(main, 20)
        newsList(main, 20).scrollBy(0, 50_000)
        newsList(main, 24)

        // Delivering a push with a message id to the messaging service reloads the list, as the
        // count falling back to 20 shows.
        Robolectric.buildService(NyxMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("nyx_msg_id", "msg-7") }))
        newsList(main, 20)
    }

    @Test
    fun `a message opened by id is fetched, shown without unsubscribe when its club requires pushes, and marked read`() {
        login()
        // A launch intent carrying nyx_msg_id opens that message directly.
        val main = launch(Intent(Intent.ACTION_MAIN).putExtra("nyx_msg_id", "msg-5"))

        waitUntil { "Please update your card." in screen(main) }
        assertTrue(listOf("Blue Note Cellar", "Payment failed").all { it in screen(main) })
        // This club requires pushes, so the footer about why the member gets the message is
        // absent.
        assertFalse(screen(main).any { it.startsWith("You get this message") })
        settle(300)
        (main as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // That message is the third row of the list and shows as read after going back.
        waitUntil { !isUnread(main, 2) }
    }
}
