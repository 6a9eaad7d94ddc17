/*
 * Checks how LaunchActivity routes app starts: the launcher with and without a session, view links
 * to ticket events, extras naming a message or an event slug, and Instagram redirects. Each test
 * starts from AppTest's clean state. It either drives the whole app through launch() or, with
 * routed(), only reads the intent LaunchActivity starts. Ticket-link checks compare whole
 * NyxTicketLink values, so the event id, slug, query map and URL must all match.
 */
package net.garvolia.android.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.entity.SettingsItemKey
import net.garvolia.android.entity.data.InstagramCodeAndVerifier
import net.garvolia.android.entity.data.NyxTicketLink
import net.garvolia.android.entity.data.ProfileBasic
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.SharedPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LaunchActivityTest : AppTest() {

    private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    private fun selectedTab(main: Activity) =
        main.findViewById<BottomNavigationView>(R.id.activity_main_bottom_bar).selectedItemId

    /** What LaunchActivity (where the manifest sends a link) starts for [intent], without starting it. */
    private fun routed(intent: Intent): Intent {
        // This fails first if the manifest no longer sends the intent to LaunchActivity, which the
        // setClass below would otherwise hide.
        assertEquals(LaunchActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setClass makes the intent explicit so Robolectric starts LaunchActivity. Taking
        // nextStartedActivity also removes that intent from the shadow's list.
        return shadowOf(start(LaunchActivity::class.java, intent.setClass(app, LaunchActivity::class.java))).nextStartedActivity
    }

    /**
     * The result is null when the started intent carries no ticket link, as the short-id case
     * expects.
     */
    private fun ticketLink(intent: Intent) = intent.getParcelableExtra("ARG_TICKETS_EVENT_LINK", NyxTicketLink::class.java)

    private val app get() = RuntimeEnvironment.getApplication()

    /** A stored JWT and profile, as a login leaves them (for routes that call no server). */
    private fun storeSession() {
        // cleanState points these singletons at the current Application, so the routes read this
        // session.
        CachingStorage.instance.jwt = "stored-jwt"
        CachingStorage.instance.profile = ProfileBasic("usr-maja", null, "Maja Member", false, null, null, null)
    }

    @Test
    fun `with no session the launcher opens the login form`() {
        val screen = launch()

        assertTrue(screen is LoginActivity)
        for (id in listOf(R.id.activity_login_input_email_value, R.id.activity_login_input_password_value, R.id.activity_login_standard_login_button)) {
            assertEquals(View.VISIBLE, screen.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun `with a stored session the launcher opens the club list and links open their screens`() {
        // login() leaves the session stored, so the launch() that follows skips the login form.
        login()

        val main = launch()
        assertTrue(main is MainActivity)
        assertEquals(R.id.navigation_my_clubs, selectedTab(main))
        // The club list arrives from the backend on other threads, so the looper runs until the
        // text shows.
        waitUntil { "Harbour Club" in screen(main) }

        // Each launch() first clears what earlier screens started, so every link is routed on its
        // own.
        val event = launch(view("https://tickets.example/events/HarbourSummer01?ref=mail"))
        assertEquals(R.id.navigation_tickets, selectedTab(event))
        waitUntil { "Summer Party" in screen(event) }

        // An intent with no action and only an extra still reaches LaunchActivity, because
        // launch() sets its class.
        val message = launch(Intent().putExtra("nyx_msg_id", "msg-2"))
        assertEquals(R.id.navigation_messages, selectedTab(message))
        waitUntil { "Programme" in screen(message) }

        val bySlug = launch(Intent().putExtra("nyx_open_ticket_event_slug", "late-jazz-night"))
        assertEquals(R.id.navigation_tickets, selectedTab(bySlug))
        waitUntil { "Late Jazz Night" in screen(bySlug) }
    }

    @Test
    fun `ticket links keep their event, slug and query`() {
        storeSession()

        assertEquals(
            NyxTicketLink("HarbourSummer01", null, mapOf("ref" to "mail", "n" to "2"), "https://tickets.example/events/HarbourSummer01?ref=mail&n=2"),
            ticketLink(routed(view("https://tickets.example/events/HarbourSummer01?ref=mail&n=2")))
        )
        assertEquals(
            NyxTicketLink("HarbourSummer01", null, mapOf("ref" to "app"), "https://tickets.example/events/HarbourSummer01?ref=app"),
            ticketLink(routed(view("nyx://events/HarbourSummer01?ref=app")))
        )
        // Under /e/ the first path segment is the slug; the extra segments stay in the URL but not
        // in the slug.
        assertEquals(
            NyxTicketLink(null, "late-jazz-night", mapOf("x" to "1"), "https://tickets.example/e/late-jazz-night/extra?x=1"),
            ticketLink(routed(view("https://tickets.example/e/late-jazz-night/extra?x=1")))
        )
        assertEquals(
            NyxTicketLink(null, "roof-opening", emptyMap(), "https://tickets.example/e/roof-opening"),
            ticketLink(routed(view("nyx://e/roof-opening")))
        )
        // An id needs eight letters or digits: a shorter one is no ticket link, and the app just opens.
        val short = routed(view("https://tickets.example/events/abc"))
        assertEquals(MainActivity::class.java.name, short.component!!.className)
        assertNull(ticketLink(short))
    }

    @Test
    fun `logged out, a ticket link opens the login form, which opens the link in a browser`() {
        // No session is stored, so the login form opens and hands the link on at once.
        val login = launch(view("https://tickets.example/e/late-jazz-night?ref=mail"))

        assertTrue(login is LoginActivity)
        val browser = shadowOf(login).nextStartedActivity
        // The browser is chosen through a selector intent with CATEGORY_APP_BROWSER, not through a
        // category on the view intent itself.
        assertTrue(browser.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
        assertEquals("https://tickets.example/e/late-jazz-night?ref=mail", browser.dataString)
    }

    @Test
    fun `an Instagram redirect with another state than the stored one is refused`() {
        storeSession()
        // This is the state saved when the Instagram flow began; the redirect below carries a
        // different one.
        SharedPreferenceManager.instanceCache.save(SettingsItemKey.SETTINGS_ITEM_KEY_OAUTH_STATE, "state-1")

        val refused = routed(view("https://members.example/api/mobile_instagram_redirect?code=c1&state=state-2"))

        assertNull(refused.getParcelableExtra("ARG_INSTAGRAM_CODE_AND_VERIFIER", InstagramCodeAndVerifier::class.java))
        // A refused redirect leaves the stored state in place instead of consuming it.
        assertNotNull(SharedPreferenceManager.instanceCache.getString(SettingsItemKey.SETTINGS_ITEM_KEY_OAUTH_STATE))
    }
}
