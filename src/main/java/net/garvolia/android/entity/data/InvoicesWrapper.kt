package net.garvolia.android.entity.data

import com.google.gson.annotations.SerializedName

/**
 * One page of invoices. getFrom is the offset of the next page.
 */
data class InvoicesWrapper(
    @SerializedName("data") val data: ArrayList<Invoice>,
    @SerializedName("get_from") val getFrom: String?,
    @SerializedName("has_more") val hasMore: Boolean
)
