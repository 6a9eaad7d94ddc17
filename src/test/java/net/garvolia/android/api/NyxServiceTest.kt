package net.garvolia.android.api

import com.haroldadmin.cnradapter.NetworkResponse
import net.garvolia.android.AppTest
import net.garvolia.android.activities.LoginActivity
import net.garvolia.android.api.adapters.NyxCallbackInterface
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionUnauthorized
import net.garvolia.android.entity.NyxUnauthorizedType
import net.garvolia.android.entity.data.LoginRequestEmail
import net.garvolia.android.entity.data.LoginResponse
import net.garvolia.android.util.storage.CachingStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

class NyxServiceTest : AppTest() {

    /** Sends an e-mail login through the app's service and returns what its callback was handed. */
    private fun send(email: String, password: String): Any {
        var outcome: Any? = null
        NyxService.instance.service.login(LoginRequestEmail(email, password, fcmToken = null)).enqueue(object : NyxCallbackInterface<LoginResponse> {
            override fun onRequestEnd() {}
            override fun onSuccess(data: Response<LoginResponse>) { outcome = data.body() }
            override fun onError(exception: NyxException) { outcome = exception }
            override fun onUnauthorized(exception: NyxExceptionUnauthorized) { outcome = exception }
            override fun onNetworkError() { outcome = "network error" }
            override fun onUnknownError() { outcome = "unknown error" }
        })
        waitUntil { outcome != null }
        return outcome!!
    }

    @Test
    fun `an e-mail login gives a token and the profile, a wrong password the invalid-credentials error`() {
        val answer = send(EMAIL, PASSWORD) as LoginResponse
        assertTrue(answer.token.isNotEmpty())
        assertEquals("Maja Member", answer.profile.name)

        val refused = send(EMAIL, "wrong") as NyxExceptionUnauthorized
        assertEquals("unauthorized", refused.errorCode)
        assertEquals(NyxUnauthorizedType.INVALID_CREDENTIALS, refused.unauthorizedType)
    }

    @Test
    fun `only an unauthorized invalid_credentials error logs out, other errors show their dialog`() {
        val screen = launch() as LoginActivity
        CachingStorage.instance.jwt = "stored-jwt"

        NyxErrorHandler.handleError(screen, NetworkResponse.ServerError<Any, NyxException>(NyxException("unauthorized", "Wrong venue", "bad_venue"), 401, Exception()))
        assertTrue("Wrong venue" in screen(screen))
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertTrue(CachingStorage.instance.hasJWT())

        NyxErrorHandler.handleError(screen, NetworkResponse.ServerError<Any, NyxException>(NyxException("unauthorized", "Revoked", "invalid_credentials"), 401, Exception()))
        assertFalse(CachingStorage.instance.hasJWT())
        assertTrue(next(screen) is LoginActivity)
        assertTrue(screen.isFinishing)
    }
}
