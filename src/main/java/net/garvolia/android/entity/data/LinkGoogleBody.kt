package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * Body of POST self/google: the Google ID token of the account to link.
 */
data class LinkGoogleBody(
    @SerializedName("id_token")
    val idToken: String
)
