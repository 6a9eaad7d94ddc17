/*
 * Holds pending-payment data read from JSON: amount, currency, creation time and its PaymentPlan,
 * with the private fields written into the parcel as well.
 */
package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingPayment(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("created_time")
    private val createdTime: Long,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("payment_plan")
    private val paymentPlan: PaymentPlan
) : Parcelable
