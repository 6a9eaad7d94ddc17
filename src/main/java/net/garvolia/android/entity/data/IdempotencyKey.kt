package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * Body of a perk use. The server redeems a perk once per key, so a retry reuses the key.
 */
data class IdempotencyKey(
    @SerializedName("key")
    val key: String
)
