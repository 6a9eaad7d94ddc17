/*
 * Drives LoginActivity through each sign-in path: e-mail and password from the button and from the
 * keyboard, Facebook, Google, TikTok and LinkedIn, their cancel and error outcomes, the
 * forgot-password link, and the logout after a 401 answer. A success shows in the activity the
 * form starts next and in the JWT and profile left in CachingStorage. A failure shows in the
 * dialog text that screen() reads, with nothing started. FacebookStandIn.answer is static and
 * shared, so tests that change it rely on the @After hook to restore SUCCESS.
 */
package net.garvolia.android.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.facebook.FacebookStandIn
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.fragments.profile.SocialOauthFragment
import net.garvolia.android.util.storage.CachingStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : AppTest() {

    /**
     * This runs after each test, failing ones too, so a CANCEL or ERROR answer never leaks into
     * the next test.
     */
    @After
    fun answerFacebookAgain() {
        FacebookStandIn.answer = FacebookStandIn.Answer.SUCCESS
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** The screen the login form opened once its login call answered. */
    private fun loggedIn(login: Activity): Activity {
        // peek leaves the intent in place, so next() can still take it.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return next(login)
    }

    @Test
    fun `an e-mail login from the keyboard's action key stores the session and opens the club list`() {
        val login = launch()
        login.findViewById<EditText>(R.id.activity_login_input_email_value).setText(EMAIL)
        val password = login.findViewById<EditText>(R.id.activity_login_input_password_value)
        password.setText(PASSWORD)
        password.requestFocus()
        // The soft keyboard performs the action that the focused field asks for.
        val editorInfo = EditorInfo()
        // IME_MASK_ACTION keeps only the action bits of imeOptions, so flags set alongside the
        // action do not reach performEditorAction.
        password.onCreateInputConnection(editorInfo)!!.performEditorAction(editorInfo.imeOptions and EditorInfo.IME_MASK_ACTION)
        val main = loggedIn(login)

        assertTrue(main is MainActivity)
        assertEquals("Maja Member", CachingStorage.instance.profile!!.name)
        assertTrue(CachingStorage.instance.hasJWT())
    }

    @Test
    fun `a wrong password shows the invalid-credentials dialog`() {
        val login = launch()

        submitLogin(login, EMAIL, "wrong")

        waitUntil { "Wrong e-mail or password" in screen(login) }
        // Nothing was started and no JWT was stored, so a failed login leaves the app logged out.
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertFalse(CachingStorage.instance.hasJWT())
    }

    @Test
    fun `the login button waits for a valid e-mail and a password, and Enter with either missing shows the missing-credentials dialog`() {
        val login = launch() as LoginActivity
        val email = login.findViewById<EditText>(R.id.activity_login_input_email_value)
        val password = login.findViewById<EditText>(R.id.activity_login_input_password_value)
        val button = login.findViewById<View>(R.id.activity_login_standard_login_button)
        // With both fields empty, the button starts disabled.
        assertFalse(button.isEnabled)

        // An address with no dot in its domain counts as invalid, so the button stays off even
        // with a password.
        email.setText("member@example")
        password.setText(PASSWORD)
        assertFalse(button.isEnabled)
        // Enter reaches the form's own check even while the button is disabled, and that check
        // shows the dialog.
        password.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertTrue("Missing credentials" in screen(login))
        // Without closing it, the next assertion could pass on this dialog while it is still
        // showing.
        login.dismissNyxDialog()

        email.setText(EMAIL)
        password.setText("")
        assertFalse(button.isEnabled)
        password.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertTrue("Missing credentials" in screen(login))

        password.setText(PASSWORD)
        assertTrue(button.isEnabled)
    }

    @Test
    fun `Facebook and Google sign-ins log in with their tokens`() {
        val facebook = launch()
        click(facebook, R.id.activity_login_facebook_button)
        assertTrue(loggedIn(facebook) is MainActivity)

        // The Facebook login's session is dropped, so the next launch() shows the form again
        // instead of the club list.
        CachingStorage.clearSession()
        val google = launch()
        click(google, R.id.activity_login_google_button)
        // Google sign-in is started for a result; the shadow then answers RESULT_OK with an empty
        // data intent.
        val signIn = shadowOf(google).nextStartedActivityForResult
        shadowOf(google).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        shadowOf(google).clearNextStartedActivities() // the sign-in page's intent; the login answers after this
        assertTrue(loggedIn(google) is MainActivity)
    }

    @Test
    fun `a TikTok sign-in comes back through its redirect and logs in with the code and verifier`() {
        val login = launch()
        click(login, R.id.activity_login_tiktok_button)

        // Android hands TikTok's redirect to LaunchActivity (the manifest's filter), which passes it to login.
        val launch = next(login)
        assertTrue(launch is LaunchActivity)
        assertTrue(loggedIn(next(launch)) is MainActivity)
    }

    /** Taps LinkedIn and plays its sign-in page: the sheet's web view meets the page's redirect, changed by [change]. */
    private fun signInWithLinkedIn(login: LoginActivity, change: (String) -> String = { it }) {
        click(login, R.id.activity_login_linkedin_button)
        val tag = SocialOauthFragment::class.java.name
        // The sheet's fragment is added asynchronously, so the looper runs until its view is
        // attached before the web view is looked up.
        waitUntil { login.supportFragmentManager.findFragmentByTag(tag)?.view?.isAttachedToWindow == true }
        val web = login.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<WebView>(R.id.webView)
        // redirectOf asks the backend where its sign-in page would send the browser. That URL is
        // passed straight to the client, as if the page had redirected.
        web.webViewClient.shouldOverrideUrlLoading(web, request(change(redirectOf(shadowOf(web).lastLoadedUrl))))
    }

    @Test
    fun `a LinkedIn sign-in runs in the web view and logs in with the redirect that has the same state`() {
        val login = launch() as LoginActivity

        // Rewriting state makes the redirect differ from what the app sent, so the login must be
        // refused.
        signInWithLinkedIn(login) { it.replace(Regex("state=[^&]+"), "state=other") }
        waitUntil { "LinkedIn login failed" in screen(login) }
        assertNull(shadowOf(login).peekNextStartedActivity())

        login.dismissNyxDialog()
        // After the refused attempt, an unchanged redirect must still log in.
        signInWithLinkedIn(login)
        assertTrue(loggedIn(login) is MainActivity)
    }

    /**
     * This is the minimal request the client sees: a main-frame GET redirect without a user
     * gesture.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun `a cancelled sign-in resets the screen and a provider error shows its dialog`() {
        val login = launch()
        FacebookStandIn.answer = FacebookStandIn.Answer.CANCEL
        click(login, R.id.activity_login_facebook_button)
        // A short settle lets the sign-in callback reach the main looper before the views are
        // read.
        settle(100)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.activity_login_facebook_button).visibility)
        // The reset leaves the progress indicator INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, login.findViewById<View>(R.id.activity_login_progress).visibility)

        FacebookStandIn.answer = FacebookStandIn.Answer.ERROR
        click(login, R.id.activity_login_facebook_button)
        settle(100)
        assertTrue("Could not log in with Facebook. Please try again." in screen(login))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.activity_login_facebook_button).visibility)
    }

    @Test
    fun `forgot password opens the reset page in a browser, or says that no browser can`() {
        val login = launch()
        click(login, R.id.activity_login_forgot_button)
        // No activity resolves the reset link yet, so the app shows its own message.
        settle(100)
        assertTrue("No browser found to open the link" in screen(login))

        val reset = Intent(Intent.ACTION_VIEW, Uri.parse("https://reset.example"))
        // Registering a handler for exactly this intent lets the second tap find a browser.
        shadowOf(login.packageManager).addResolveInfoForIntent(reset, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        click(login, R.id.activity_login_forgot_button)
        assertEquals("https://reset.example", shadowOf(login).nextStartedActivity.dataString)
    }

    @Test
    fun `a call answered 401 invalid_credentials logs out to the login form with the logged-out notice`() {
        val main = login()
        // Resetting the backend drops the session it issued, so the app's next authenticated call,
        // from the messages tab, is answered 401.
        backend.reset() // the server forgets the session

        main.findViewById<View>(R.id.navigation_messages).performClick()

        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val login = next(main)
        assertTrue(login is LoginActivity)
        // The main screen finishes itself rather than staying under the login form.
        assertTrue(main.isFinishing)
        assertFalse(CachingStorage.instance.hasJWT())
        assertTrue("You have been logged out. Please log in again." in screen(login))
    }
}
