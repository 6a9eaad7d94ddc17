/*
 * Holds a venue's company, name and VAT number, mapped by Gson and parcelled as three strings in a
 * fixed order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Venue(@SerializedName("company") val company: String,
                 @SerializedName("name") val name: String,
                 @SerializedName("vat_number") private val vatNumber: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(company)
        writeString(name)
        writeString(vatNumber)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Venue> = object : Parcelable.Creator<Venue> {
            // Reads the strings in the same order as writeToParcel. Each read uses !!, so a null
            // in any position throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) = Venue(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Venue>(size)
        }
    }
}
