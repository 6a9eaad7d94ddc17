/*
 * Holds an event's address, city and zip as Gson-mapped strings and makes them Parcelable.
 * writeToParcel writes the three strings in field order, and CREATOR rebuilds the object by
 * reading them back in that same order, so reordering the fields means updating both methods.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EventLocation(
        @SerializedName("address")
        val address: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("zip")
        val zip: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(zip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventLocation> {
            override fun createFromParcel(parcel: Parcel): EventLocation {
                // Arguments are read positionally, so their order must match the writes: address,
                // city, zip.
                return EventLocation(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<EventLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
