/*
 * Tests the membership card page: flipping the card to the member's QR code, refreshing that code
 * on a timer, and the messages shown when the membership is gone or a request is refused. Time is
 * moved forward with the main looper's idleFor, so the refresh timer runs without real waiting.
 */
package net.garvolia.android.fragments.clubs

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.membershipFragment.MembershipFragment
import net.garvolia.android.util.storage.CachingStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalTime
import java.time.temporal.ChronoUnit

class MembershipFragmentTest : ClubsAppTest() {

    /**
     * Opens the named club, then its membership page, and waits until that page is on top.
     */
    private fun openMembership(club: String) {
        openClub(club)
        tap(R.id.membershipView)
        waitUntil { top() is MembershipFragment }
    }

    /**
     * Advances the paused main looper's clock and runs each task that falls due within that many
     * seconds.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun `the card flips to the member's QR code, which is fetched again before it expires, and lists the perks`() {
        openMembership("Harbour Club")
        val qr = view<ImageView>(R.id.qrImageView)
        // The page is ready once the QR image has loaded and all three perks are listed.
        waitUntil { qr.drawable != null && view<RecyclerView>(R.id.perkListView).adapter!!.itemCount == 3 }
        settle(300)
        assertFalse(view<View>(R.id.cardBackView).isShown)

        // The left tap area flips the card, and one second of looper time lets the flip finish
        // before visibility is checked.
        tap(R.id.leftClickBoxView)
        idle(1)
        assertTrue(view<View>(R.id.cardBackView).isShown)
        assertFalse(view<View>(R.id.cardFrontView).isShown)
        for (text in listOf("Maja Member", "Entries: 2", "Free entry until 23:00")) assertTrue(text, shows(text))
        val clock = LocalTime.parse(view<TextView>(R.id.timeView).text)
        // The clock on the back of the card must be within 3 seconds of the device time.
        assertTrue(clock.toString(), Math.abs(ChronoUnit.SECONDS.between(LocalTime.now(), clock)) < 3)

        // Codes live 30 s; the next one is asked for 15 s before the current one expires.
        val code = qr.drawable
        // 13 s is short of the 15 s mark at which the next code is requested, so the image is
        // still the same drawable.
        idle(13)
        settle(300)
        assertSame(code, qr.drawable)
        // Three more seconds bring the total to 16 s, past that mark, so a newly fetched code
        // replaces the drawable.
        idle(3)
        waitUntil { qr.drawable !== code }
    }

    @Test
    fun `the code says so when the membership is gone, and retries while the server refuses it`() {
        main = login() as FragmentActivity
        // The membership is deleted before the page opens, so the back of the card has no code to
        // show.
        asMember("DELETE", "identities/idn-roof")
        openMembership("Roof Garden")
        tap(R.id.leftClickBoxView)
        waitUntil { shows("No QR code found for this membership.") }
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()

        openMembership("Harbour Club")
        waitUntil { view<ImageView>(R.id.qrImageView).drawable != null }
        tap(R.id.leftClickBoxView)
        // Ending the app's own session on the server makes the next code request fail.
        call("POST", "logout", null, CachingStorage.instance.jwt)
        // 16 s passes the refresh point, so the refused request shows the retry message.
        idle(16)
        waitUntil { shows("Could not load the QR code. Retrying…") }
    }
}
