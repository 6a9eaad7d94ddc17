/*
 * Checks the profile sheet. It must show the member's details and keep Save disabled until a field
 * changes. A city and a country picked from the country list must be saved. The country picker
 * must list every ISO country and change nothing on cancel. With notifications off, the
 * notifications row must open the app's system settings.
 */
package net.garvolia.android.fragments.profile

import android.app.NotificationManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ProfileFragmentTest : ProfileTest() {

    @Test
    fun `the profile shows the member and saves an edited city and country`() {
        val profile = openProfile()
        val shown = texts(profile.requireView())
        for (text in listOf("Maja Member", "April 12, 1990", "Female", "member@example.com", "+4520304050",
                "Havnegade 12", "1058", "Copenhagen", "(DK) Denmark")) assertTrue(text, text in shown)
        val save = profile.requireView().findViewById<android.widget.TextView>(R.id.nyx_toolbar_save_button)
        // Save starts disabled; its text colour now is kept so the enabled state can be shown to
        // look different.
        assertFalse(save.isEnabled)
        val disabledColor = save.currentTextColor

        type(profile, R.id.cityView, "Aarhus")
        tap(profile, R.id.countryView)
        // pickCountry finds SE by its index in Locale.getISOCountries, so the picker's rows must
        // be in that same order.
        pickCountry("SE")
        assertTrue("(SE) Sweden" in texts(profile.requireView()))
        assertTrue(save.isEnabled && save.currentTextColor != disabledColor) // an enabled Save looks it
        tap(save)
        waitForDialog("Profile updated")

        val self = profile.viewModel.profile.value!! // the answer of PUT self
        assertEquals("Aarhus" to "SE", self.city to self.country)
        // After a successful save the form matches the saved profile, so Save is disabled again.
        assertFalse(save.isEnabled)
    }

    @Test
    fun `the country list names every ISO country and cancel changes nothing`() {
        val profile = openProfile()
        tap(profile, R.id.countryView)
        val picker = shown<SelectCountryFragment>()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.fragment_select_country_list)
        // The list must have one row for each ISO country code known to Locale, no more and no
        // fewer.
        assertEquals(java.util.Locale.getISOCountries().size, list.adapter!!.itemCount)
        tap(picker, R.id.fragment_select_country_cancel_button)

        // Cancel removes the picker; waiting for isAdded to turn false brings the profile page
        // back to the front before it is read.
        waitUntil { !picker.isAdded }
        assertTrue("(DK) Denmark" in texts(profile.requireView()))
        assertFalse(profile.requireView().findViewById<android.view.View>(R.id.nyx_toolbar_save_button).isEnabled)
        tap(profile, R.id.countryView) // the page takes taps again
        shown<SelectCountryFragment>()
    }

    @Test
    fun `with notifications off the notifications row opens the system settings`() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification manager's shadow reports notifications as disabled, which makes the row
        // open settings.
        shadowOf(manager).setNotificationsEnabled(false)
        val profile = openProfile()
        tap(profile, R.id.notificationView)
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }

    private fun pickCountry(iso: String) {
        val picker = shown<SelectCountryFragment>()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.fragment_select_country_list)
        // The position of the ISO code in Locale.getISOCountries is the adapter position of its
        // row.
        val index = java.util.Locale.getISOCountries().indexOf(iso)
        list.scrollToPosition(index)
        waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        val row = list.findViewHolderForAdapterPosition(index)!!.itemView
        // Each row reads the code in brackets followed by Locale's display name, for example (SE)
        // Sweden in an English locale.
        assertTrue("($iso) " + java.util.Locale("", iso).displayName in texts(row))
        tap(row)
        waitUntil { !picker.isAdded }
    }
}
