package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT self/phone: the new number in E.164 form, which a code sent by SMS then verifies.
 */
data class EditPhoneRequest(
    @SerializedName("phone")
    val phone: String
)
