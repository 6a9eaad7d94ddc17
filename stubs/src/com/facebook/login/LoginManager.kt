// Stand-in for the Facebook SDK's login (com.facebook.login), because Facebook login needs the SDK set
// up against Facebook's servers, which can't be had here, and it is a sign-in service. A log-in hands
// the callback registered on its CallbackManager the answer FacebookStandIn.answer picks, on the main
// thread.
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookStandIn

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {

    /** The stand-in keeps no session, so there is nothing to forget. */
    fun logOut() {}

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbackManager.loginCallback = callback
    }

    fun logInWithReadPermissions(
        activityResultRegistryOwner: ActivityResultRegistryOwner,
        callbackManager: CallbackManager,
        permissions: Collection<String>
    ) = logIn(callbackManager)

    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) =
        logIn(callbackManager)

    private fun logIn(callbackManager: CallbackManager) {
        Handler(Looper.getMainLooper()).post {
            val callback = callbackManager.loginCallback ?: return@post
            when (FacebookStandIn.answer) {
                FacebookStandIn.Answer.SUCCESS -> callback.onSuccess(LoginResult(AccessToken(FacebookStandIn.TOKEN)))
                FacebookStandIn.Answer.CANCEL -> callback.onCancel()
                FacebookStandIn.Answer.ERROR -> callback.onError(FacebookException("Facebook sign-in failed."))
            }
        }
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
