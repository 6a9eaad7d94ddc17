/*
 * Tests a club's settings page. It covers the following and consent switches that the server
 * confirms, removing the club behind a confirmation sheet and device authentication, and the
 * switch states when answers for the two consents cross. answerSheet waits for NyxActionsDialog,
 * answers it and then waits for it to go, so each step starts with no sheet open. consent reads
 * one consent type from the backend as the member.
 */
package net.garvolia.android.fragments.clubs

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import com.google.android.material.switchmaterial.SwitchMaterial
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.identitiesFragment.IdentitiesFragment
import net.garvolia.android.fragments.clubs.settingsFragment.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

class SettingsFragmentTest : ClubsAppTest() {

    private fun openSettings(club: String) {
        openClub(club)
        tap(R.id.settingsView)
        waitUntil { top() is SettingsFragment }
    }

    /**
     * Every settings row includes a layout whose switch has the same id, so the search starts from
     * the row's id to reach the right switch.
     */
    private fun toggle(id: Int) = view<SwitchMaterial>(R.id.settings_item_toggle_toggle, view(id))

    /** Taps the first action of the confirmation sheet, or its Cancel. */
    private fun answerSheet(confirm: Boolean) {
        waitUntil { main.supportFragmentManager.findFragmentByTag("NyxActionsDialog")?.view != null }
        val sheet = sheet("NyxActionsDialog")
        if (confirm) item(view(R.id.listView, sheet), 0).performClick() else tap(R.id.cancelTitleView, sheet)
        // Waiting for the sheet to be removed keeps the next tap from landing on a sheet that is
        // still there.
        waitUntil { main.supportFragmentManager.findFragmentByTag("NyxActionsDialog") == null }
    }

    /**
     * A JSON null for the type counts as no consent; otherwise the consent_valid flag decides.
     */
    private fun consent(club: String, type: String) =
        asMember("GET", "identities/$club/consents")[type].let { !it.isJsonNull && it.asJsonObject["consent_valid"].asBoolean }

    @Test
    fun `settings follow the club, give a consent and remove the club after device authentication`() {
        openSettings("Roof Garden")
        // Switching these on asks nothing, and both requests reach the server.
        toggle(R.id.pushToggleView).performClick()
        toggle(R.id.emailToggleView).performClick()
        waitUntil { asMember("GET", "identities/idn-roof")["is_following"].asBoolean && consent("idn-roof", "email") }

        // The device has a screen lock; its owner first cancels the check, then passes it.
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java)).apply {
            // Robolectric's biometric manager shadow reports that a device credential can
            // authenticate, so removing the club goes through the prompt.
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        }
        tap(R.id.deleteVenueButton)
        answerSheet(confirm = true)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Cancelling the prompt keeps the settings page open and leaves the club in place.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        settle(300)
        assertTrue(top() is SettingsFragment)

        tap(R.id.deleteVenueButton)
        answerSheet(confirm = true)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Passing the check removes the club: the page returns to a list of two rows, and the
        // server's list also has two clubs.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil { top() is IdentitiesFragment && clubList().adapter!!.itemCount == 2 }
        assertEquals(2, asMember("GET", "identities")["list"].asJsonArray.size())
    }

    @Test
    fun `the toggles start from the server, and switching one off asks first`() {
        openSettings("Harbour Club")
        waitUntil { toggle(R.id.emailToggleView).isChecked && toggle(R.id.pushToggleView).isChecked }
        assertEquals(false, toggle(R.id.smsToggleView).isChecked)

        // Switching push off asks first. Cancelling keeps it on, both on screen and on the server.
        toggle(R.id.pushToggleView).performClick()
        answerSheet(confirm = false)
        waitUntil { toggle(R.id.pushToggleView).isChecked }
        assertTrue(asMember("GET", "identities/idn-harbour")["is_following"].asBoolean)

        // Each toggle's screen state follows the server's answer, which carries both consents.
        toggle(R.id.emailToggleView).performClick()
        // Confirming turns e-mail off on the server, and the switch follows the server's answer.
        answerSheet(confirm = true)
        waitUntil { !consent("idn-harbour", "email") && !toggle(R.id.emailToggleView).isChecked }
        // Switching SMS on asks nothing.
        toggle(R.id.smsToggleView).performClick()
        waitUntil { consent("idn-harbour", "sms") && toggle(R.id.smsToggleView).isChecked }
    }

    @Test
    fun `an answer for one consent leaves the other toggle as the member last set it`() {
        openSettings("Blue Note Cellar") // both consents off
        // Loading must end first so the initial states from the server are in place before any
        // switch is tapped.
        waitUntil { (top() as SettingsFragment).viewModel.loading.value == false }
        toggle(R.id.smsToggleView).performClick()
        while (!consent("idn-jazz", "sms")) Thread.sleep(20) // served; its answer not yet taken in

        // The e-mail switch's request waits at the server (held here) while the SMS answer comes in.
        val server = backend.javaClass.getDeclaredField("api").apply { isAccessible = true }.get(backend)!!
        // Inside the lock, the SMS answer is taken in. It carries both consents with e-mail still
        // off, yet the e-mail switch must stay on as it was tapped.
        synchronized(server) {
            toggle(R.id.emailToggleView).performClick()
            settle(500)
            assertTrue(toggle(R.id.smsToggleView).isChecked && toggle(R.id.emailToggleView).isChecked)
        }
        // Once the lock is released, the e-mail request completes on the server.
        waitUntil { consent("idn-jazz", "email") }
        settle(300)
        // The e-mail answer carries both consents on, so both switches stay on.
        assertTrue(toggle(R.id.smsToggleView).isChecked && toggle(R.id.emailToggleView).isChecked)
    }
}
