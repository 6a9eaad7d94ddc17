/*
 * Tests the perk sheet opened from a membership's perk list. Swiping its button uses the perk on
 * the server, after which the remaining-uses line and the buttons change. A perk that cannot be
 * used says when it can be used again. openPerk finds a perk row by its texts, and swipe sends one
 * down, move and up gesture across the swipe button. The last test builds Perk values directly,
 * shows each one in a new PerkDialogFragment, and compares the line shown with the expected text.
 */
package net.garvolia.android.fragments.clubs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.entity.PerkIntervalReset
import net.garvolia.android.entity.PerkIntervalReset.DAY
import net.garvolia.android.entity.PerkIntervalReset.NEVER
import net.garvolia.android.entity.PerkIntervalReset.WEEK
import net.garvolia.android.entity.PerkIntervalReset.YEAR
import net.garvolia.android.entity.data.NyxImage
import net.garvolia.android.entity.data.Perk
import net.garvolia.android.fragments.clubs.identitiesFragment.VenuesAdapter
import net.garvolia.android.fragments.clubs.membershipFragment.MembershipFragment
import net.garvolia.android.fragments.clubs.perkDialogFragment.PerkDialogFragment
import net.garvolia.android.util.nyxswipebutton.SwipeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class PerkDialogFragmentTest : ClubsAppTest() {

    /**
     * Scans the three perk rows for one whose texts include the name, then waits for the sheet
     * tagged perk_modal. first throws if no row matches.
     */
    private fun openPerk(name: String): View {
        openClub("Harbour Club")
        tap(R.id.membershipView)
        waitUntil { top() is MembershipFragment }
        val perks = view<RecyclerView>(R.id.perkListView)
        waitUntil { (perks.adapter?.itemCount ?: 0) == 3 }
        item(perks, (0 until 3).first { texts(item(perks, it)).contains(name) }).performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("perk_modal")?.view != null }
        return sheet("perk_modal")
    }

    /** Drags the swipe button's knob from its start to its end. */
    private fun swipe(sheet: View) {
        val button = view<SwipeButton>(R.id.swipeButton, sheet)
        // All three events share one timestamp. Down lands at x=1 inside the knob, and the move
        // and up events land at the button's full width, so the knob travels the whole track.
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to button.width.toFloat(), MotionEvent.ACTION_UP to button.width.toFloat()))
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1f, 0))
    }

    private fun usesLeft(sheet: View) = view<TextView>(R.id.usesLeftView, sheet).text.toString()

    @Test
    fun `swiping a perk uses it, again under a new key, until no uses are left`() {
        val sheet = openPerk("Guest entry")
        // This perk starts with two uses left today.
        assertEquals("2 uses remaining until 23:59", usesLeft(sheet))

        swipe(sheet)
        // After one use, the response buttons show and the count drops from 2 to 1.
        waitUntil { view<View>(R.id.responseButtons, sheet).isShown && usesLeft(sheet) == "1 use remaining until 23:59" }
        assertTrue(view<View>(R.id.statusIconView, sheet).isShown)
        // The last-used time is shown to the minute in the club's time zone. The previous minute
        // is also accepted in case a minute boundary passed since the use.
        val now = ZonedDateTime.now(ZoneId.of("Europe/Copenhagen"))
        val clubTimes = listOf(now, now.minusMinutes(1)).map { "Last used " + it.format(DateTimeFormatter.ofPattern("EEEE, MMM dd 'at' HH:mm, yyyy", Locale.US)) }
        assertTrue(view<TextView>(R.id.lastUsedView, sheet).text.toString() in clubTimes)

        // Use again brings the swipe button back and enabled for a second use.
        tap(R.id.useAgainButton, sheet)
        waitUntil { view<SwipeButton>(R.id.swipeButton, sheet).let { it.isShown && it.isEnabled } }
        swipe(sheet)
        // After the second use no uses remain, so the line turns into an Available again text and
        // the use-again button is disabled.
        waitUntil { usesLeft(sheet).startsWith("Available again") }
        assertFalse(view<View>(R.id.useAgainButton, sheet).isEnabled)
        // On the server, the third perk of this membership now counts 3 uses in its interval.
        assertEquals(3, asMember("GET", "memberships/101/perks")["list"].asJsonArray[2].asJsonObject["uses_in_interval"].asInt)

        tap(R.id.dismissButton, sheet)
        // After the sheet closes, the perk list shows 0 of 3 uses left.
        waitUntil { shows("0 / 3") }
    }

    @Test
    fun `a perk used up meanwhile shows the server's answer`() {
        val sheet = openPerk("Welcome drink")
        // Another device uses this perk under its own key before the swipe, so the swipe is
        // refused and the sheet shows the server's message.
        asMember("POST", "perks/perk-drink/use", """{"key":"another-device"}""")
        swipe(sheet)
        waitUntil { view<TextView>(R.id.responseMessageView, sheet).let { it.isShown && it.text == "This perk has no uses left today" } }
    }

    @Test
    fun `a perk that cannot be used now says when it can`() {
        main = login() as FragmentActivity
        waitUntil { (clubList().adapter?.itemCount ?: 0) > 0 }
        val identity = (clubList().adapter as VenuesAdapter).currentList[0].identity
        // Each case varies only the reset interval, the counts, the cutoff time and whether the
        // perk is usable now. The id, name, text and image stay fixed.
        fun perk(resets: PerkIntervalReset, perDay: Int, quantity: Int, inInterval: Int, today: Int, notAfter: String? = null, now: Boolean = true) =
            Perk("p", "Perk", "A perk.", resets, perDay, quantity, NyxImage("http://127.0.0.1:1/p.png", "img"), inInterval, today, notAfter, now, null)
        // Worked cases: WEEK with 2 per day, 1 of 4 used this week and none today gives 2 uses
        // left before 23:00. With 1 per day and 1 already used today, the answer is tomorrow. With
        // 4 of 4 used this week, it is next week. DAY with 2 of 2 used gives tomorrow. NEVER with
        // quantity 0 shows no Available text at all.
        for ((perk, expected) in listOf(
                perk(WEEK, 2, 4, 1, 0, "23:00") to "2 uses remaining today until 23:00",
                perk(WEEK, 1, 4, 1, 1) to "Available again tomorrow",
                perk(WEEK, 0, 3, 1, 0, "06:00", now = false) to "Available again tomorrow",
                perk(DAY, 0, 2, 2, 2) to "Available again tomorrow",
                perk(WEEK, 0, 4, 4, 1) to "Available again next week",
                perk(YEAR, 0, 1, 1, 0) to "Available again next year",
                perk(NEVER, 0, 0, 0, 0, "22:00") to "")) {
            // Every case reuses the perk_modal tag. dismissNow removes each sheet at once, so the
            // next lookup finds the new one.
            PerkDialogFragment.newInstance(perk, identity).show(main.supportFragmentManager, "perk_modal")
            waitUntil { main.supportFragmentManager.findFragmentByTag("perk_modal")?.view != null }
            val sheet = sheet("perk_modal")
            val shown = texts(sheet)
            // A static perk has no uses line, so its Available texts are joined instead; for the
            // NEVER case the joined string is empty.
            assertEquals(perk.toString(), expected, if (perk.isStatic()) shown.filter { it.startsWith("Available") }.joinToString() else usesLeft(sheet))
            // A static sheet must show the holder's name and its cutoff time. For the other
            // sheets, the swipe button is disabled exactly when the expected text starts with
            // Available.
            if (perk.isStatic()) assertTrue(shown.containsAll(listOf("Maja Member", "Only available before 22:00")))
            else assertEquals(perk.toString(), expected.startsWith("Available"), !view<SwipeButton>(R.id.swipeButton, sheet).isEnabled)
            (main.supportFragmentManager.findFragmentByTag("perk_modal") as PerkDialogFragment).dismissNow()
        }
    }
}
