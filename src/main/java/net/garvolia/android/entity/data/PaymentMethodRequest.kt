/*
 * Wraps one payment_method string so that Gson writes it under that key and so that it can be
 * parcelled.
 */
package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentMethodRequest(
    @SerializedName("payment_method")
    private val paymentMethod: String
) : Parcelable
