package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the e-mail and phone verify calls.
 */
data class VerificationCode(
    @SerializedName("code")
    val code: String
)
