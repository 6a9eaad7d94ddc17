/*
 * Runs a TikTok login with PKCE through the TikTok Open SDK. authorizeWithTikTok creates a code
 * verifier, saves it and sends the auth request to the TikTok app. handleTikTokIntent later reads
 * the returned intent and pairs the auth code with that saved verifier. The saved verifier is the
 * only state linking the two calls, so authorization must happen first. showErrorDialog shows
 * failures to the user.
 */
package net.garvolia.android.services

import android.app.Activity
import android.content.Intent
import com.tiktok.open.sdk.auth.AuthApi
import com.tiktok.open.sdk.auth.AuthRequest
import com.tiktok.open.sdk.auth.AuthResponse
import com.tiktok.open.sdk.auth.utils.PKCEUtils
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.entity.SettingsItemKey
import net.garvolia.android.entity.data.TikTokAuthResponse
import net.garvolia.android.util.storage.SharedPreferenceManager
import net.garvolia.android.views.NyxInfoDialog

object NyxTikTokService {

    private const val CLIENT_KEY = "YOUR_TIKTOK_CLIENT_KEY"
    /**
     * Both values go into the auth request. REDIRECT_URL also decides which incoming intents
     * handleTikTokIntent accepts as TikTok responses.
     */
    private const val REDIRECT_URL = "https://members.sampleapp.example/api/mobile_tiktok_redirect/"

    // _____________________ SINGLETON METHODS _____________________

    /**
     * Warning that will lead to the flow to obtain the 'code' for authorization.
     */
    fun authorizeWithTikTok(context: NyxActivity) {
        // Step 2: Prepare request for authorization via tiktok.
        val authApi = AuthApi(context)
        // The verifier is saved before authorizing so it is still available when the result comes
        // back in a later call.
        val codeVerifier = PKCEUtils.generateCodeVerifier()
        SharedPreferenceManager.instanceCache.save(SettingsItemKey.SETTINGS_ITEM_KEY_TIKTOK_CODE_VERIFIER, codeVerifier)
        val request = AuthRequest(
            CLIENT_KEY,
            getSCOPES(),
            REDIRECT_URL,
            codeVerifier
        )
        // Step 3: Send authorization
        authApi.authorize(request, AuthApi.AuthMethod.TikTokApp)
    }

    fun handleTikTokIntent(context: Activity, intent: Intent) : TikTokAuthResponse? {
        val authApi = AuthApi(context)
        val response: AuthResponse? = authApi.getAuthResponseFromIntent(intent, REDIRECT_URL)

        if (response == null) {
            // Ignore, if the response has nothing to do with tiktok.
            return null
        }

        // An error description wins over any auth code. The return inside let leaves the method
        // with only the error set.
        response.authErrorDescription?.let {
            // Step 2: Log or show errors.
            return TikTokAuthResponse(null, null, it)
        }?:let {
            // Step 3: Validate authentication code.
            val codeVerifier = SharedPreferenceManager.instanceCache.getString(SettingsItemKey.SETTINGS_ITEM_KEY_TIKTOK_CODE_VERIFIER)
            // Without a stored verifier, a response with default arguments is returned, so no auth
            // code is passed on without its verifier.
            if (codeVerifier == null) {
                return TikTokAuthResponse()
            } else {
                // The auth code is passed through exactly as received.
                return TikTokAuthResponse(response.authCode, codeVerifier)
            }
        }
    }

    /**
     * A null description falls back to the generic error message. Both branches use the same
     * header.
     */
    fun showErrorDialog(context: NyxActivity, errorDescription: String?) {
        // Step 4: Show and confirm the exception to the user.
        errorDescription?.let {
            context.showNyxDialog(
                context.getString(R.string.nyx_tiktok_service_dialog_error_header),
                errorDescription,
                NyxInfoDialog.NyxInfoDialogType.ERROR,
                null
            )
        }?: let {
            context.showNyxDialog(
                context.getString(R.string.nyx_tiktok_service_dialog_error_header),
                context.getString(R.string.nyx_tiktok_service_dialog_error_message),
                NyxInfoDialog.NyxInfoDialogType.ERROR,
                null
            )
        }
    }
}
