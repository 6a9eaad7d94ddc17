package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * Body of POST self/linkedin: the code the OAuth redirect returned.
 */
data class LinkSocialBody(
    @SerializedName("code")
    val code: String
)
