/*
 * Tests the club page reached from the Clubs tab, using the ClubsAppTest helpers to open a club by
 * name, tap views by id and change the member's data on the backend through asMember. The tests
 * check what the page shows, the intents it starts, and the actions behind its membership banner.
 * Where the server changes while the page is open, the page is expected to show the change only
 * after it reloads.
 */
package net.garvolia.android.fragments.clubs

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.fragments.clubs.clubFragment.ClubFragment
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.UpgradePaymentFragment
import net.garvolia.android.fragments.clubs.upgradesFragment.UpgradesFragment
import net.garvolia.android.fragments.tickets.eventTicketFragment.EventTicketFragment
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.instagram.InstagramGridView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ClubFragmentTest : ClubsAppTest() {

    @Test
    fun `the club page shows the club, its membership, events, hours and Instagram, and texts the table reservation`() {
        openClub("Harbour Club")
        // Events, opening hours and the Instagram grid arrive separately, so the test waits for
        // one sign of each before it checks the texts.
        waitUntil { shows("Summer Party") && shows("This week") && view<View>(R.id.instagramMediaView).isShown }
        for (text in listOf("Harbour Club", "Havnegade 44, 1058 Copenhagen", "A members' club by the water.", "Harbour Gold",
                "@harbourclub", "Events (1)", "Today", "Wed - Thu", "18:00 - 23:00", "+4533112233 | table@harbour.example"))
            // The text is also the assertion message, so a failure names the string that is
            // missing.
            assertTrue(text, shows(text))
        // A shorter album list, as a later fetch may bring, replaces the grid's rows.
        val grid = view<InstagramGridView>(R.id.instagramMediaView)
        // The grid is given a new one-album list; after a layout pass, only one row may be left.
        grid.list = ArrayList(grid.list.take(1))
        settle()
        // The grid's binding root is its RecyclerView, and childCount counts the rows that are
        // laid out, so a stale second row would make the count 2.
        assertEquals(1, (grid.binding.root as RecyclerView).childCount)

        // The reservation view offers its contact in a NyxActionsDialog sheet, and row 0 is the
        // text-message action.
        tap(R.id.tableReservationView)
        waitUntil { shows("Text +4533112233") }
        item(view(R.id.listView, sheet("NyxActionsDialog")), 0).performClick()
        // The started intent carries an sms: URI built from the number shown on the page.
        assertEquals("sms:+4533112233", shadowOf(main).nextStartedActivity.dataString)

        // Without a messaging app the number is offered for copying, in text that stands out from its card.
        shadowOf(main.application).checkActivities(true)
        tap(R.id.tableReservationView)
        waitUntil { shows("Text +4533112233") }
        item(view(R.id.listView, sheet("NyxActionsDialog")), 0).performClick()
        waitUntil { shows("No messaging app found. Copy the number to the clipboard instead?") }
        val alert = ShadowDialog.getLatestDialog()
        // The alert window's background is an InsetDrawable over a GradientDrawable. Its fill
        // colour is the card colour that the message text colour must differ from.
        val card = ((alert.window!!.decorView.background as InsetDrawable).drawable as GradientDrawable).color!!.defaultColor
        assertNotEquals(card, alert.findViewById<TextView>(android.R.id.message)!!.currentTextColor)
    }

    @Test
    fun `a cancelled subscription is resumed from its banner, unless its payment failed`() {
        // Both cancellations are made on the server before any page loads, so each club opens with
        // its banner already in the cancelled state.
        asMember("DELETE", "subscriptions/sub-maja-harbour")
        asMember("DELETE", "subscriptions/sub-maja-jazz")
        openClub("Harbour Club")
        waitUntil { shows("Subscription canceled") }
        resumeFromBanner()
        waitUntil { shows("Subscription resumed") && !view<View>(R.id.membershipActionView).isShown }
        // On the server, this club's subscription now has cancel_at_end set to false.
        assertEquals(false, asMember("GET", "identities/idn-harbour")["subscription"].asJsonObject["cancel_at_end"].asBoolean)
        item(view(R.id.eventListView), 0).performClick() // the page takes taps again
        waitUntil { top() is EventTicketFragment }

        // Two Backs return to the club list: the first leaves the ticket page, the second leaves
        // the club page.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { top() is ClubFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // This club's payment has failed, so the resume is refused and the page shows the server's
        // message.
        openClub("Blue Note Cellar")
        resumeFromBanner()
        waitUntil { shows("The subscription is locked and cannot be changed right now.") }
    }

    /**
     * Opens the banner's action sheet and taps its first row. The sheet's view must exist before
     * its list can be read.
     */
    private fun resumeFromBanner() {
        tap(R.id.membershipActionView)
        waitUntil { main.supportFragmentManager.findFragmentByTag("NyxActionsDialog")?.view != null }
        item(view(R.id.listView, sheet("NyxActionsDialog")), 0).performClick()
    }

    @Test
    fun `the past-due banner opens the payment, the upgrade banner the upgrades, and an upgrade reloads the club`() {
        openClub("Blue Note Cellar")
        // For a past-due membership, the banner leads to the payment page.
        tap(R.id.membershipActionView)
        waitUntil { top() is UpgradePaymentFragment }
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()

        openClub("Roof Garden")
        // For this club, the banner leads to the upgrades page instead.
        tap(R.id.membershipActionView)
        waitUntil { top() is UpgradesFragment }
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()

        openClub("Harbour Club")
        // The cancellation is made after the page has loaded. The page only shows it once the
        // upgrade event posted next makes it fetch again.
        asMember("DELETE", "subscriptions/sub-maja-harbour")
        EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_MEMBERSHIP_UPGRADED, null))
        waitUntil { shows("Subscription canceled") }
    }
}
