package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT self/email: the new address, which a code sent to it then verifies.
 */
data class EditEmailRequest(
    @SerializedName("email")
    val email: String
)
