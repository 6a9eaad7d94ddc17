/*
 * References a venue by its id alone, parsed from JSON and parcelled as a single string.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The venue an identity belongs to; its id keys the opening hours.
 */
data class VenueBasic(@SerializedName("id") val id: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VenueBasic> {
        /**
         * The !! holds for parcels from writeToParcel, which always writes the non-null id. A
         * parcel whose string is null throws here.
         */
        override fun createFromParcel(parcel: Parcel) = VenueBasic(parcel.readString()!!)

        override fun newArray(size: Int): Array<VenueBasic?> = arrayOfNulls(size)
    }
}
