// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), because it needs Google Play
// services, which no machine here has, and it is a sign-in service. The sign-in intent carries nothing;
// whoever answers it (a test, under Robolectric) hands back a result intent, which
// getSignedInAccountFromIntent turns into the account with id token "stand-in-google-id-token", or into
// a cancelled sign-in when the result has no intent or has the extra "stand-in-cancel".
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    const val ID_TOKEN = "stand-in-google-id-token"
    const val EXTRA_CANCEL = "stand-in-cancel"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        if (data == null || data.hasExtra(EXTRA_CANCEL)) {
            Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        } else {
            Tasks.forResult(GoogleSignInAccount(ID_TOKEN))
        }
}

class GoogleSignInAccount internal constructor(val idToken: String?)

class GoogleSignInOptions private constructor(val serverClientId: String?, val requestsEmail: Boolean) {

    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var requestsEmail = options.requestsEmail

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = apply { requestsEmail = true }

        fun build() = GoogleSignInOptions(serverClientId, requestsEmail)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInClient internal constructor() {
    val signInIntent: Intent
        get() = Intent(ACTION_SIGN_IN)

    private companion object {
        const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}
