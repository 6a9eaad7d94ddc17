/*
 * Holds a venue's address parts and coordinates, parcelled flat as three nullable strings followed
 * by the two doubles of the Coordinates, with no presence flag because coordinates is non-null.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A venue's place. The address parts may be missing; the coordinates are always given.
 */
data class Location(
    @SerializedName("address") val address: String?,
    @SerializedName("zip") val zip: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("coordinates") val coordinates: Coordinates
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(zip)
        out.writeString(city)
        // Coordinates writes into this same parcel, so createFromParcel must read the three
        // strings before handing the parcel to Coordinates.CREATOR.
        coordinates.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        /**
         * readString returns null for any address part that was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = Location(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            Coordinates.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
