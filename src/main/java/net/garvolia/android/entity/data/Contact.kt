/*
 * Pairs two ContactInfo records, table and info, read from JSON, and passes them through an
 * Android Parcel. Both nested values are written back to back into one stream, so the Parcel
 * constructor must read table before info.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Contact(
    @SerializedName("table") val table: ContactInfo,
    @SerializedName("info") val info: ContactInfo
) : Parcelable {
    /**
     * Both slots use the same reader, so only their order tells them apart.
     */
    constructor(parcel: Parcel) : this(
        ContactInfo.CREATOR.createFromParcel(parcel),
        ContactInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        table.writeToParcel(parcel, flags)
        info.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
