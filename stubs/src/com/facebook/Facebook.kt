// Stand-in for the Facebook SDK's core types (com.facebook), because Facebook login needs the SDK set up
// against Facebook's servers, which can't be had here, and it is a sign-in service. FacebookStandIn
// decides what a sign-in answers: by default success with the access token "stand-in-facebook-token".
package com.facebook

import com.facebook.login.LoginResult

/** The sign-in stand-in's switch: a test sets answer to CANCEL or ERROR to get that answer instead. */
object FacebookStandIn {
    enum class Answer { SUCCESS, CANCEL, ERROR }

    const val TOKEN = "stand-in-facebook-token"

    @JvmStatic
    var answer = Answer.SUCCESS
}

open class FacebookException(message: String?) : RuntimeException(message)

class AccessToken(val token: String)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

/** Holds the callback that LoginManager.registerCallback tied to it. */
class CallbackManager private constructor() {
    internal var loginCallback: FacebookCallback<LoginResult>? = null

    object Factory {
        fun create() = CallbackManager()
    }
}
