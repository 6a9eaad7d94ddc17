/*
 * Checks connecting and disconnecting social accounts from the profile. Each sign-in answer is fed
 * back the way the app receives it. Browser redirects and the TikTok intent come back as new
 * launches through openedBy, the LinkedIn redirect goes to the web view client, and Google sign-in
 * returns as an activity result. Success is read from snackbar text on the screen and from the
 * rows' texts. Conflicts and a mismatched state end in dialogs.
 */
package net.garvolia.android.fragments.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import net.garvolia.android.R
import net.garvolia.android.fragments.profile.profileFragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SocialConnectionsTest : ProfileTest() {

    /** The provider's sign-in page (the backend stand-in plays it): where it sends the browser back to. */
    private fun signIn(url: String): Uri = Uri.parse(redirectOf(url))

    /** The app opened by a redirect or by the TikTok app: LaunchActivity routes it to a new MainActivity. */
    private fun openedBy(intent: Intent): ProfileFragment {
        // launch starts a new activity, so main is replaced and later calls to shown, screen and
        // dialogs look in that new MainActivity, not in the one that began the flow.
        main = launch(intent) as FragmentActivity
        return profileLoaded()
    }

    private fun row(profile: ProfileFragment, id: Int) = texts(profile.requireView().findViewById(id))

    /**
     * Snackbars are not dialogs, so all of the screen's texts are searched, not dialogTexts.
     */
    private fun waitForSnackbar(text: String) = waitUntil { text in screen(main) }

    @Test
    fun `an expired instagram reconnects through the browser and shows its media`() {
        val expired = openProfile()
        // The default member's Instagram link starts expired: the row says so and no media is
        // shown until it is reconnected.
        assertTrue("Expired, reconnect" in row(expired, R.id.connectInstagramView))
        assertFalse(expired.requireView().findViewById<android.view.View>(R.id.instagramMediaView).isShown)
        tap(expired, R.id.connectInstagramView)
        // The connect row starts a browser activity whose data is the sign-in URL; its redirect is
        // then opened in the app as a new launch.
        val browser = shadowOf(main).nextStartedActivity
        val profile = openedBy(Intent(Intent.ACTION_VIEW, signIn(browser.data.toString())))

        waitForSnackbar("Instagram connected")
        assertTrue("maja.member" in row(profile, R.id.connectInstagramView))
        waitUntil { profile.viewModel.instagramMediaWrapper.value != null }
        // After reconnecting, the media wrapper holds the two items fetched for the account.
        assertEquals(2, profile.viewModel.instagramMediaWrapper.value!!.data.size)
        assertTrue(profile.requireView().findViewById<android.view.View>(R.id.instagramMediaView).isShown)
    }

    @Test
    fun `facebook disconnects and connects again with the sign-in token`() {
        val profile = openProfile()
        tap(profile, R.id.connectFacebookView)
        chooseAction("Disconnect")
        waitForSnackbar("Facebook disconnected")
        // After the disconnect the row reads Not connected, and a tap on it then connects
        // directly, with no action sheet.
        assertTrue("Not connected" in row(profile, R.id.connectFacebookView))

        tap(profile, R.id.connectFacebookView)
        waitForSnackbar("Facebook connected")
        assertTrue("Connected" in row(profile, R.id.connectFacebookView))
    }

    @Test
    fun `tiktok is linked with the code and verifier of its redirect`() {
        tap(openProfile(), R.id.connectTikTokView)
        chooseAction("Update connection")
        // The intent the app started is launched back into it unchanged, so the redirect carries
        // the code and verifier from the app's own request.
        val profile = openedBy(shadowOf(main).nextStartedActivity)
        waitForSnackbar("TikTok connected")
        assertTrue("maja.dances" in row(profile, R.id.connectTikTokView))
    }

    @Test
    fun `linkedin signs in in the web view and is linked when the state matches`() {
        val profile = openProfile("guest@example.com", "password2")
        tap(profile, R.id.connectLinkedinView)
        chooseAction("Update connection")
        val oauth = shown<SocialOauthFragment>()
        val web = oauth.requireView().findViewById<WebView>(R.id.webView)
        val redirect = signIn(shadowOf(web).lastLoadedUrl)
        // A true result means the web view client took the redirect itself rather than letting the
        // web view load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(redirect)))
        waitForSnackbar("LinkedIn connected")

        tap(profile, R.id.connectLinkedinView)
        chooseAction("Update connection")
        // The real redirect's query is replaced by a code and a state different from the one the
        // app sent, so the state check must reject it.
        val forged = signIn(shadowOf(shown<SocialOauthFragment>().requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            .buildUpon().clearQuery().appendQueryParameter("code", "x").appendQueryParameter("state", "other").build()
        // The web view is looked up again because the second sign-in opened a new oauth fragment.
        val web2 = shown<SocialOauthFragment>().requireView().findViewById<WebView>(R.id.webView)
        shadowOf(web2).webViewClient.shouldOverrideUrlLoading(web2, request(forged))
        waitForDialog("Connection failed")
    }

    @Test
    fun `google links the id token of the sign-in`() {
        val profile = openProfile()
        tap(profile, R.id.connectGoogleView)
        chooseAction("Disconnect")
        waitForSnackbar("Google disconnected")
        tap(profile, R.id.connectGoogleView)
        // The Google row starts sign-in for a result; answering it with RESULT_OK and an empty
        // Intent is all that is needed here for the account to be linked.
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        waitForSnackbar("Google connected")
        assertTrue("Maja Member" in row(profile, R.id.connectGoogleView))
    }

    @Test
    fun `accounts of another member show their duplicate dialogs`() {
        // The guest's Facebook and Google accounts belong to another member, so each attempt ends
        // in its own duplicate dialog.
        val profile = openProfile("guest@example.com", "password2")
        tap(profile, R.id.connectFacebookView)
        waitForDialog("Facebook already in use")
        // The Facebook dialog is closed before the Google row is tapped.
        tapDialog()
        tap(profile, R.id.connectGoogleView)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitForDialog("Google already in use")
    }

    /**
     * A WebResourceRequest for a main-frame GET redirect with no headers and no gesture; only its
     * URL varies.
     */
    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
