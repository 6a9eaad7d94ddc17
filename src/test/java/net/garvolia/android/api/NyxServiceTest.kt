/*
 * Calls NyxErrorHandler.handleError directly on a launched LoginActivity, passing hand-built
 * server errors. It checks which errors only show their description and which clear the stored
 * token and restart at the login screen. A 401 status alone does not log out; the error code
 * decides.
 */
package net.garvolia.android.api

import com.google.gson.Gson
import com.haroldadmin.cnradapter.NetworkResponse
import net.garvolia.android.AppTest
import net.garvolia.android.activities.LoginActivity
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.util.storage.CachingStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NyxServiceTest : AppTest() {

    @Test
    fun `only an unauthorized invalid_credentials error logs out, other errors show their dialog`() {
        val screen = launch() as LoginActivity
        CachingStorage.instance.jwt = "stored-jwt"

        // A 401 with a different code shows its description and leaves both the token and the
        // activity as they were.
        NyxErrorHandler.handleError(screen, NetworkResponse.ServerError<Any, NyxException>(NyxException("unauthorized", "Wrong venue", "bad_venue"), 401, Exception()))
        assertTrue("Wrong venue" in screen(screen))
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertTrue(CachingStorage.instance.hasJWT())
        // Gson reads an untyped number as a Double.
        val credit = Gson().fromJson("""{"error_code":"insufficient_credit","description":"Top up first","data":5}""", NyxException::class.java)
        // The error parsed from JSON, data field included, goes through the handler like any
        // other, and its description is shown.
        NyxErrorHandler.handleError(screen, NetworkResponse.ServerError<Any, NyxException>(credit, 402, Exception()))
        assertTrue("Top up first" in screen(screen))

        // Only a 401 paired with invalid_credentials clears the token, starts LoginActivity and
        // finishes the current screen.
        NyxErrorHandler.handleError(screen, NetworkResponse.ServerError<Any, NyxException>(NyxException("unauthorized", "Revoked", "invalid_credentials"), 401, Exception()))
        assertFalse(CachingStorage.instance.hasJWT())
        assertTrue(next(screen) is LoginActivity)
        assertTrue(screen.isFinishing)
    }
}
