/*
 * Holds a company's name, address, city, zip, country and VAT number as mapped from JSON, and
 * moves them through an Android Parcel. The Parcel constructor reads four strings, then the nested
 * Country, then the VAT string, mirroring writeToParcel step for step.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("name") private val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("city") private val city: String,
    @SerializedName("zip") val zip: String,
    @SerializedName("country") val country: Country,
    @SerializedName("vat_number") private val vatNumber: String
) : Parcelable {
    /**
     * Each !! throws if a string slot was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Country.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(zip)
        // Country writes its own fields inline here, so any change to its layout shifts where
        // vatNumber is read from.
        country.writeToParcel(parcel, flags)
        parcel.writeString(vatNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }
}
