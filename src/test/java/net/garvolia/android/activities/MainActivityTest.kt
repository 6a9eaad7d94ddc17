/*
 * Drives MainActivity under Robolectric through the shared AppTest base: bottom-navigation taps,
 * Back presses through the back-press dispatcher, recreation with saved state, the notification
 * prompt and logout. Each test starts from login() or launch(). It reads the outcome from the
 * single visible fragment in the tab container, or from the activity the shadow records as started
 * next. The helpers look views up by id on the activity or on a fragment's view and click them, so
 * the tests depend on those layout ids.
 */
package net.garvolia.android.activities

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.identitiesFragment.IdentitiesFragment
import net.garvolia.android.fragments.news.messageFragment.MessageFragment
import net.garvolia.android.fragments.news.newsFragment.NewsFragment
import net.garvolia.android.fragments.tickets.eventTicketsFragment.EventTicketsFragment
import net.garvolia.android.util.storage.CachingStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class MainActivityTest : AppTest() {

    /** The fragment the tab container shows. */
    private fun shown(main: MainActivity): Fragment =
        main.supportFragmentManager.fragments.single { it.id == R.id.activity_main_container && it.isVisible }

    /**
     * Clicks the view with this id anywhere in the activity's layout, such as a bottom-navigation
     * item or the toolbar image.
     */
    private fun tap(main: Activity, id: Int) = main.findViewById<View>(id).performClick()

    private fun tapFirstRow(list: RecyclerView) {
        // The list fills after its data arrives, so the test waits for at least one item before
        // asking for row 0. A list with no adapter yet counts as zero items.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun `the tabs show their roots, reselecting a tab returns to its root, and Back pops, goes to Clubs, then leaves`() {
        // After logging in, the Clubs tab's root, IdentitiesFragment, is what the container shows.
        val main = login() as MainActivity
        assertTrue(shown(main) is IdentitiesFragment)
        tap(main, R.id.navigation_tickets)
        assertTrue(shown(main) is EventTicketsFragment)
        tap(main, R.id.navigation_messages)
        // The NewsFragment is kept in a variable because its list is tapped again after the tab is
        // reselected.
        val news = shown(main)
        assertTrue(news is NewsFragment)

        tapFirstRow(news.requireView().findViewById(R.id.listView))
        assertTrue(shown(main) is MessageFragment)
        tap(main, R.id.navigation_messages)
        assertTrue(shown(main) is NewsFragment)

        // This uses the reference taken before the first row tap, so requireView only succeeds if
        // reselecting the tab brought back that same fragment with its view.
        tapFirstRow(news.requireView().findViewById(R.id.listView))
        // The first Back pops the MessageFragment off the messages stack.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown(main) is NewsFragment)
        // With the messages stack at its root, Back switches to the Clubs tab instead of
        // finishing.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown(main) is IdentitiesFragment)
        assertFalse(main.isFinishing)
        // Only from the Clubs root does Back finish the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun `a recreated activity keeps its tab stacks and does not handle its launch intent again`() {
        // login stores the session. The activity built next is a separate instance started with an
        // intent that opens one message.
        login()
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newInstanceMessage(RuntimeEnvironment.getApplication(), "msg-2")).setup()
        waitUntil { shown(controller.get()) is MessageFragment }
        // Back pops the message, leaving NewsFragment as the top of the messages stack.
        controller.get().onBackPressedDispatcher.onBackPressed()

        // recreate() destroys the activity and rebuilds it from its saved state. If the rebuilt
        // activity handled the launch intent again, a MessageFragment would be on top instead of
        // NewsFragment.
        val main = controller.recreate().get()
        settle(300)
        assertTrue(shown(main) is NewsFragment)
        // Back from the restored messages root reaches the Clubs tab, so the Clubs stack came back
        // as well.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown(main) is IdentitiesFragment)
    }

    @Test
    fun `with notifications off the OS prompt comes once, then a settings dialog at most once a day`() {
        // Robolectric's notification manager shadow reports notifications as disabled for every
        // launch in this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

        val first = login()
        // The first launch asks the OS for POST_NOTIFICATIONS and for no other permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(first).lastRequestedPermission.requestedPermissions.toList())

        // The second launch, with notifications still off, shows the app's own dialog instead of
        // the OS prompt.
        val second = launch() as MainActivity
        settle(300)
        assertTrue("Notifications are off" in screen(second))
        val dialog = second.supportFragmentManager.findFragmentByTag("NyxActionsDialog")!!
        // Row 0 of the dialog's list opens the system's app-details settings screen.
        dialog.requireView().findViewById<RecyclerView>(R.id.listView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(second).nextStartedActivity.action)

        // A third launch within the same day shows neither the dialog nor the OS prompt.
        val third = launch() as MainActivity
        settle(300)
        assertNull(third.supportFragmentManager.findFragmentByTag("NyxActionsDialog"))
        assertNull(shadowOf(third).lastRequestedPermission)
    }

    @Test
    fun `logging out from the profile ends the session on the server and opens the login form`() {
        val main = login() as MainActivity
        // The token is read before logging out so that the test can later show the server no
        // longer accepts it.
        val jwt = CachingStorage.instance.jwt
        // Tapping the toolbar image opens the profile, which is added under the PROFILE_FRAGMENT
        // tag.
        tap(main, R.id.nyx_toolbar_image)
        waitUntil { main.supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT")?.view != null }

        main.supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT")!!.requireView().findViewById<View>(R.id.logoutButtonView).performClick()
        // Logout first asks for confirmation in the NyxActionsDialog sheet, and its first row
        // confirms.
        waitUntil { main.supportFragmentManager.findFragmentByTag("NyxActionsDialog")?.view != null }
        tapFirstRow(main.supportFragmentManager.findFragmentByTag("NyxActionsDialog")!!.requireView().findViewById(R.id.listView))

        // The start of LoginActivity is awaited, as it comes only after the logout finishes.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(next(main) is LoginActivity)
        assertTrue(main.isFinishing)
        assertFalse(CachingStorage.instance.hasJWT())
        // The old token sent straight to the backend's self endpoint returns 401, so the session
        // ended on the server and not only on the device.
        val self = URL(backend.url() + "self").openConnection() as HttpURLConnection
        self.setRequestProperty("Authorization", "Bearer $jwt")
        assertEquals(401, self.responseCode)
    }
}
