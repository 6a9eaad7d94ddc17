/*
 * Checks the tickets tab and event pages. It covers the events list with ticket counts, the empty
 * message, event links opened as new launches, and the shop link built from the link's query. It
 * also covers the event being fetched again on return from the browser, a failed event falling
 * back to the list, and the tickets dialog with a scannable QR code and ticket states. Lists are
 * reached by waiting for listView to reach an expected count, and dialog pages through the inner
 * RecyclerView of the ViewPager2. Reflection drives the activity lifecycle to act out the trip to
 * the browser.
 */
package net.garvolia.android.fragments.tickets

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.fragments.tickets.eventTicketFragment.EventTicketFragment
import net.garvolia.android.fragments.tickets.eventTicketsDialogFragment.EventTicketsDialog
import net.garvolia.android.fragments.tickets.eventTicketsFragment.EventTicketsAdapter
import net.garvolia.android.util.EventBusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class TicketsTest : AppTest() {

    private fun list(main: Activity, count: Int): RecyclerView {
        // Waiting for the expected count means later row lookups read a fully loaded list, not one
        // that is still filling.
        waitUntil { shown<RecyclerView>(main, R.id.listView)?.adapter?.itemCount == count }
        return shown(main, R.id.listView)!!
    }

    /**
     * Only bound rows have view holders, so a position that is not laid out gives null and the !!
     * throws.
     */
    private fun row(main: Activity, count: Int, position: Int) = list(main, count).findViewHolderForAdapterPosition(position)!!.itemView

    /** The member's events (Late Jazz Night with 1 ticket, Summer Party with 2), soonest first. */
    private fun ticketsTab(): Activity = login().also { it.findViewById<View>(R.id.navigation_tickets).performClick() }

    /** The tickets dialog's pages. */
    private fun pages(): RecyclerView = ShadowDialog.getLatestDialog().findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView

    private fun closeDialog() {
        // Back closes the dialog; settling lets the dismissal finish before the list or page is
        // used again.
        ShadowDialog.getLatestDialog().onBackPressed()
        settle(300)
    }

    private fun openLink(link: String): Activity {
        // Logging in first gives the launched link a session, so its activity can fetch the event.
        login()
        return launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    @Test
    fun `the events list shows each event with its ticket count and opens its tickets and its page`() {
        val main = ticketsTab()
        assertTrue(texts(row(main, 2, 0)).containsAll(listOf("Late Jazz Night", "Blue Note Cellar", "1")))
        assertTrue(texts(row(main, 2, 1)).containsAll(listOf("Summer Party", "Harbour Club", "2")))

        // The tickets button opens the dialog on the event's tickets, and 1 / 2 marks the first of
        // Summer Party's two.
        row(main, 2, 1).findViewById<View>(R.id.ticketsButton).performClick()
        waitUntil { "1 / 2" in screen(main) }
        closeDialog()
        // A tap elsewhere on the row opens the event page instead, which shows its ticket type
        // Standard.
        row(main, 2, 1).performClick()
        waitUntil { "Standard" in screen(main) && "Summer Party" in screen(main) }
    }

    @Test
    fun `a member without tickets sees the no-tickets message`() {
        val main = login("guest@example.com", "password2")
        main.findViewById<View>(R.id.navigation_tickets).performClick()
        waitUntil { "No tickets yet" in screen(main) }
    }

    @Test
    fun `an event link opens the event page with its types, a type's tickets and the host's map`() {
        val main = openLink("https://tickets.example/events/hbsummer01")
        waitUntil { "Summer Party" in screen(main) }
        assertTrue(screen(main).containsAll(listOf("DJs on the terrace until late.", "Spotify", "Harbour Club", "Havnegade 44", "1058 Copenhagen")))
        shown<View>(main, R.id.artistCover)!!.performClick()
        assertEquals("https://open.spotify.com/artist/4tZwfgrHOc3mvqYlEYSvVi", shadowOf(main).nextStartedActivity.dataString)
        // A row's texts in order are the type name, the ▼ toggle, the description, the price label
        // and price, and the ticket label and count.
        assertEquals(listOf("Standard", "▼", "Entry before 01:00.", "Price", "dkk 150.00", "Your tickets", "1"), texts(row(main, 2, 0)))
        assertEquals("dkk 100.00", row(main, 2, 1).findViewById<TextView>(R.id.priceView).text)
        // Get tickets covers no ticket type, wherever the page is scrolled to.
        val page = shown<NestedScrollView>(main, R.id.scrollView)!!
        // The FAB's rectangle on screen is taken once, before scrolling, and each step checks both
        // ticket rows against it.
        val fab = Rect().also { shown<View>(main, R.id.fabView)!!.getGlobalVisibleRect(it) }
        while (true) {
            // A row is checked only while part of it is visible; if getGlobalVisibleRect gives
            // false, the row is scrolled away and nothing can cover it.
            for (i in 0..1) Rect().let { assertFalse(row(main, 2, i).getGlobalVisibleRect(it) && Rect.intersects(it, fab)) }
            // The loop ends once the page cannot scroll further down, so every 50-pixel step down
            // to the bottom is checked.
            if (!page.canScrollVertically(1)) break
            page.scrollBy(0, 50)
        }

        row(main, 2, 1).performClick()
        waitUntil { "2 / 2" in screen(main) }
        closeDialog()
        // A long settle lets the dialog's dismissal and the page's layout finish before the host
        // view is tapped.
        settle(1000)
        shown<View>(main, R.id.hostView)!!.performClick()
        waitUntil { "Find Harbour Club" in screen(main) }
    }

    @Test
    fun `get tickets opens the shop with the link's query and the event is fetched again on return`() {
        val main = openLink("https://tickets.example/e/roof-opening?promo=spring")
        waitUntil { "Season Opening" in screen(main) }
        // Spotify is absent because this event's page shows no artist link.
        assertFalse("Spotify" in screen(main))
        // None replaces the count when the member holds no ticket of this type.
        assertEquals(listOf("Entry", "▼", "Entry with a welcome drink.", "Price", "dkk 80.00", "Your tickets", "None"), texts(row(main, 1, 0)))

        row(main, 1, 0).performClick()
        // The row opens a dialog with its own list, and its first row leads to the shop.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.listView)?.findViewHolderForAdapterPosition(0) != null }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.listView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val shop = shadowOf(main).nextStartedActivity.data.toString()
        // The shop URL is the backend URL without api/, then shop/events/ and the event id, a jwt
        // parameter, and the link's promo=spring appended last.
        assertTrue(shop, shop.startsWith("${backend.url().removeSuffix("api/")}shop/events/roofopen2?jwt=") && shop.endsWith("&promo=spring"))

        // The listener records each ticket-event update posted on the default EventBus; it is
        // registered before the lifecycle calls so the fetch on return cannot be missed.
        val fetched = mutableListOf<Any?>()
        val listener = object {
            @Subscribe
            fun onEvent(e: EventBusEvent<Any>) { if (e.event == EventBusEvents.EVENT_BUS_EVENT_TICKET_EVENT_UPDATED) fetched.add(e.data) }
        }
        EventBus.getDefault().register(listener)
        // The browser covers the app, then the user comes back.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performPause")
        // performStop takes a boolean and a reason string; pause, stop and then resume, in that
        // order, act out leaving for the browser and coming back.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performStop",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "browser"))
        // Resuming the activity is what must start fetching the event again.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        // singleOrNull wants exactly one update, so a missing fetch or a second one keeps the wait
        // from being met.
        waitUntil { (fetched.singleOrNull() as? TicketEvent)?.name == "Season Opening" }
        // Unregistering keeps the listener from staying on the shared default bus after the test.
        EventBus.getDefault().unregister(listener)
    }

    @Test
    fun `an event that fails to load pops back to the events list`() {
        // The backend does not know this event id, so loading fails and the app goes back to the
        // events list, found by its first event's name.
        val main = openLink("https://tickets.example/events/NoSuchEvent1")
        waitUntil { "Late Jazz Night" in screen(main) }
    }

    @Test
    fun `the tickets dialog shows a valid ticket's scannable QR code in its colour with its details and a refunded one's state`() {
        val main = ticketsTab()
        // The ticket is taken from the adapter's own list, so the decoded QR text can be compared
        // with the value it was drawn from.
        val ticket = (list(main, 2).adapter as EventTicketsAdapter).currentList.first { it.name == "Summer Party" }.ticketTypes[0].tickets[0]
        row(main, 2, 1).findViewById<View>(R.id.ticketsButton).performClick()
        waitUntil { pages().findViewHolderForAdapterPosition(0) != null }

        val valid = pages().findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(valid).containsAll(listOf("Standard", "Summer Party", "Havnegade 44, 1058", "Price (dkk)", "150.00")))
        // The QR image is a RoundedBitmapDrawable; its bitmap's pixels are copied row by row into
        // an int array as ARGB values.
        val qr = (valid.findViewById<ImageView>(R.id.qrImageView).drawable as RoundedBitmapDrawable).bitmap!!
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The code's colour must appear unblended in at least one pixel.
        assertTrue(Color.parseColor("#81C784") in pixels)
        // A door scanner reads it: a light code on the dark card, which ZXing's reader takes as a reversed code.
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE), DecodeHintType.ALSO_INVERTED to true)
        // ZXing binarizes the pixels with HybridBinarizer and tries only QR_CODE, also in inverted
        // form, as the hint map above sets.
        val scanned = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))), hints)
        assertEquals(ticket.qrCode, scanned.text)

        // The second ticket is refunded: its page shows that state and hides the QR code.
        pages().scrollToPosition(1)
        waitUntil { pages().findViewHolderForAdapterPosition(1) != null }
        val refunded = pages().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Refunded", refunded.findViewById<TextView>(R.id.statusView).text)
        assertFalse(refunded.findViewById<View>(R.id.qrImageView).isShown)
        closeDialog()
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun `a ticket shows refunded over used over expired, each with its own time, and on a small screen only the QR`() {
        val main = ticketsTab()
        val event = (list(main, 2).adapter as EventTicketsAdapter).currentList.first { it.name == "Summer Party" }
        val ticket = event.ticketTypes[0].tickets[0]
        val (mar3, mar5, mar7) = listOf(1772539200L, 1772712000L, 1772884800L) // noon UTC
        // Four tickets set up which state wins: the original, one used and also expired, one
        // expired only, and one refunded after being used.
        val tickets = arrayListOf(
            ticket,
            ticket.copy(id = "used", usedTime = mar3, expiresTime = mar7, isExpired = true),
            ticket.copy(id = "expired", expiresTime = mar7, isExpired = true),
            ticket.copy(id = "refunded", usedTime = mar3, refundedTime = mar5))
        // The dialog is shown directly with only these four tickets under the first ticket type,
        // not opened through the list.
        EventTicketsDialog.newInstance(event.copy(ticketTypes = arrayListOf(event.ticketTypes[0].copy(tickets = tickets))))
            .show((main as AppCompatActivity).supportFragmentManager, "tickets")
        waitUntil { "1 / 4" in screen(main) }

        fun page(i: Int): View {
            pages().scrollToPosition(i)
            waitUntil { pages().findViewHolderForAdapterPosition(i) != null }
            return pages().findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Only the first 7 characters of the time are compared, such as Mar 3 @, so the time of
        // day does not matter.
        fun status(i: Int) = page(i).let { listOf(it.findViewById<TextView>(R.id.statusView).text, it.findViewById<TextView>(R.id.statusTimeView).text.take(7)) }
        // On the w320dp-h470dp screen a valid ticket shows no text at all, only its QR code.
        assertEquals(emptyList<String>(), texts(page(0)))
        assertTrue(page(0).findViewById<View>(R.id.qrImageView).isShown)
        // Used wins over expired, so the used time is shown, not the expiry time.
        assertEquals(listOf("Used", "Mar 3 @"), status(1))
        assertEquals(listOf("Expired", "Mar 7 @"), status(2))
        // Refunded wins over used, so the refund time is shown.
        assertEquals(listOf("Refunded", "Mar 5 @"), status(3))
        closeDialog()
    }
}
