// Stand-in for the TikTok open SDK's login (com.tiktok.open.sdk.auth), because no package registry
// reachable here serves it and it is a sign-in service that needs the TikTok app. authorize answers the
// way the TikTok app does: it opens the request's redirect URI (a VIEW intent for this app, which
// LaunchActivity routes) with the query parameter code=stand-in-tiktok-code. getAuthResponseFromIntent
// reads such a redirect, including error and error_description parameters.
package com.tiktok.open.sdk.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri

class AuthRequest(val clientKey: String, val scope: String, val redirectUri: String, val codeVerifier: String)

class AuthResponse(val authCode: String?, val authErrorDescription: String?)

class AuthApi(private val activity: Activity) {

    enum class AuthMethod { TikTokApp }

    fun authorize(request: AuthRequest, authMethod: AuthMethod) {
        val redirect = Uri.parse(request.redirectUri).buildUpon()
            .appendQueryParameter("code", AUTH_CODE)
            .appendQueryParameter("scopes", request.scope)
            .build()
        activity.startActivity(Intent(Intent.ACTION_VIEW, redirect).setPackage(activity.packageName))
    }

    /** Null unless the intent opens redirectUrl (same scheme, host and path). */
    fun getAuthResponseFromIntent(intent: Intent, redirectUrl: String): AuthResponse? {
        val data = intent.data ?: return null
        val expected = Uri.parse(redirectUrl)
        if (data.scheme != expected.scheme || data.host != expected.host ||
            data.path.orEmpty().trimEnd('/') != expected.path.orEmpty().trimEnd('/')
        ) return null
        val error = data.getQueryParameter("error_description") ?: data.getQueryParameter("error")
        return AuthResponse(if (error == null) data.getQueryParameter("code") else null, error)
    }

    companion object {
        const val AUTH_CODE = "stand-in-tiktok-code"
    }
}
