/*
 * Holds a card record's id, type, country, last four digits, fingerprint and expiry, mapped from
 * JSON, and flattens them into an Android Parcel. Five strings go first, then the two expiry ints,
 * and the Parcel constructor reads them back in that same order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.CreditCardType

data class CreditCard(
    @SerializedName("id") private val id: String,
    @SerializedName("type") val type: CreditCardType,
    @SerializedName("country") private val country: String,
    @SerializedName("last4") val last4: String,
    @SerializedName("fingerprint") private val fingerprint: String,
    @SerializedName("expire_month") val expireMonth: Int,
    @SerializedName("expire_year") val expireYear: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CreditCardType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type travels as its name and is rebuilt with CreditCardType.valueOf, so this string
        // must be one that valueOf accepts.
        dest.writeString(type.name)
        dest.writeString(country)
        dest.writeString(last4)
        dest.writeString(fingerprint)
        // Month is written before year, matching the read order. Swapping either side would
        // silently exchange the two values.
        dest.writeInt(expireMonth)
        dest.writeInt(expireYear)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CreditCard> {
        override fun createFromParcel(source: Parcel): CreditCard {
            return CreditCard(source)
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }
    }
}
