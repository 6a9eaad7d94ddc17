/*
 * Tests the club list on the Clubs tab and how it follows the server. The tests cover its rows, a
 * pull to refresh after a club is deleted elsewhere, opening the profile and a club from the list,
 * and a following change made on a club's settings page that must show when the club is opened
 * again.
 */
package net.garvolia.android.fragments.clubs

import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.clubFragment.ClubFragment
import net.garvolia.android.fragments.clubs.settingsFragment.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class IdentitiesFragmentTest : ClubsAppTest() {

    @Test
    fun `the club list shows the member's clubs, reloads on a pull and opens the profile and a club`() {
        main = login() as FragmentActivity
        waitUntil { shows("Havnegade 44, 1058 Copenhagen") }
        // The test member belongs to three clubs.
        assertEquals(3, clubList().adapter!!.itemCount)

        // Deleting one club on the server changes nothing on screen until the list fetches again.
        asMember("DELETE", "identities/idn-roof")
        // A pull ends in the refresh layout's listener when its spinner animation ends, which Robolectric
        // does not draw: the test calls that listener.
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshView)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh listener runs, the list drops from three rows to two.
        waitUntil { clubList().adapter!!.itemCount == 2 }

        // Tapping the toolbar image opens the profile under the PROFILE_FRAGMENT tag.
        main.findViewById<android.view.View>(R.id.nyx_toolbar_image).performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT") != null }

        item(clubList(), 0).performClick()
        waitUntil { top() is ClubFragment && shows("A members' club by the water.") }
    }

    @Test
    fun `a club changed on its own pages is changed in the list`() {
        // The first pass switches on following for this club and waits until the server has
        // recorded it.
        openClub("Roof Garden")
        tap(R.id.settingsView)
        waitUntil { top() is SettingsFragment }
        view<SwitchMaterial>(R.id.settings_item_toggle_toggle, view(R.id.pushToggleView)).performClick()
        waitUntil { asMember("GET", "identities/idn-roof")["is_following"].asBoolean }
        settle(1000) // the server's answer, on its way to the app, posts the change
        // Two Backs leave the settings page and the club page and return to the list.
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()

        // The club is opened again from the list, and its switch must now show as on.
        openClub("Roof Garden")
        tap(R.id.settingsView)
        waitUntil { top() is SettingsFragment && view<SwitchMaterial>(R.id.settings_item_toggle_toggle, view(R.id.pushToggleView)).isChecked }
    }
}
