package net.garvolia.android.fragments.profile

import android.os.Looper
import android.view.View
import com.google.gson.JsonParser
import net.garvolia.android.R
import net.garvolia.android.activities.LoginActivity
import net.garvolia.android.fragments.profile.deleteAccount.DeleteAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class DeleteAccountFragmentTest : ProfileTest() {

    /** Opens the delete-account sheet and confirms the warning once its delete button is enabled. */
    private fun confirmDelete(email: String, password: String) {
        tap(openProfile(email, password), R.id.deleteAccountView)
        tap(shown<DeleteAccountFragment>(), R.id.deleteAccountButton)
        waitForDialog("Your account and all your memberships are deleted. This cannot be undone.")
        val delete = ShadowDialog.getLatestDialog().findViewById<View>(R.id.nyx_dialog_ok_button)
        // The delete button unlocks after five seconds of main-looper time: it is still off at
        // four seconds and enabled one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(delete.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(delete)
        // The device asks its owner (biometric or screen lock); the owner passes.
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    private fun loggedOut() {
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Takes the next started intent and checks that it targets the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun `an account with history is archived after the archive dialog and logged out`() {
        confirmDelete("guest@example.com", "password2")
        waitForDialog("Archive account")
        // The expected deletion date is 30 days from now (30 × 86,400,000 ms), formatted the way
        // the dialog prints it.
        val date = java.text.SimpleDateFormat("MMMM d yyyy").format(java.util.Date(System.currentTimeMillis() + 30 * 86_400_000L))
        assertTrue("Your account is archived and deleted on $date." in dialogTexts())
        tapDialog(R.id.nyx_dialog_ok_button)
        loggedOut()
    }

    @Test
    fun `an active subscription stops the deletion with its dialog`() {
        // The default member still has an active subscription, which stops the deletion.
        confirmDelete(EMAIL, PASSWORD)
        waitForDialog("Active subscription")
        assertTrue("Cancel your active subscriptions before you delete your account." in dialogTexts())
    }

    @Test
    fun `open invoices lock the account`() {
        val token = JsonParser.parseString(call("POST", "login", """{"email":"$EMAIL","password":"$PASSWORD"}""", null))
            .asJsonObject["token"].asString
        // Cancels every subscription of the member through the backend, so the deletion reaches
        // the locked-account outcome instead of the active-subscription one.
        for (club in JsonParser.parseString(call("GET", "identities", "", token)).asJsonArray) // cancels the subscriptions
            // Identities whose subscription value is not a JSON object are skipped.
            club.asJsonObject["subscription"].takeIf { it.isJsonObject }?.let { call("DELETE", "subscriptions/" + it.asJsonObject["id"].asString, "", token) }
        confirmDelete(EMAIL, PASSWORD)
        waitForDialog("Account locked")
        assertTrue("Your account is locked and cannot be deleted now." in dialogTexts())
    }

    /** A request to the backend stand-in, past the app: how the member changed things elsewhere. */
    private fun call(method: String, path: String, body: String, token: String?): String =
        (java.net.URL(backend.url() + path).openConnection() as java.net.HttpURLConnection).run {
            // Writes a body only when one is given and adds the bearer header only when a token is
            // passed; the response body is returned as text.
            requestMethod = method
            setRequestProperty("Content-Type", "application/json")
            if (token != null) setRequestProperty("Authorization", "Bearer $token")
            if (body.isNotEmpty()) { doOutput = true; outputStream.use { it.write(body.toByteArray()) } }
            inputStream.bufferedReader().readText()
        }

    @Test
    fun `the sheet's logout ends the session`() {
        tap(openProfile(), R.id.deleteAccountView)
        tap(shown<DeleteAccountFragment>(), R.id.logoutView)
        // The sheet's logout asks for confirmation through an actions list before ending the
        // session.
        chooseAction("Log out")
        loggedOut()
    }
}
