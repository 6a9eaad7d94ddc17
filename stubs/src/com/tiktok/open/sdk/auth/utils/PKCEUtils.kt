// Stand-in for the TikTok open SDK's PKCE helper (com.tiktok.open.sdk.auth.utils), because no package
// registry reachable here serves the SDK. Makes a PKCE code verifier: 64 random unreserved characters.
package com.tiktok.open.sdk.auth.utils

import java.security.SecureRandom

object PKCEUtils {
    private const val CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"
    private val random = SecureRandom()

    fun generateCodeVerifier(): String =
        (1..64).map { CHARACTERS[random.nextInt(CHARACTERS.length)] }.joinToString("")
}
