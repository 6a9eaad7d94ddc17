/*
 * Holds a country's code and display name, read from JSON by Gson and passed between screens as a
 * parcel of two strings.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("iso") val iso: String,
    @SerializedName("name") val name: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iso)
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Country> {
        /**
         * The !! holds for parcels built by writeToParcel, which always writes the two non-null
         * fields, iso first and then name.
         */
        override fun createFromParcel(parcel: Parcel) = Country(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
