/*
 * Holds a logo's url and id, read from JSON and parcelable as two strings.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Logo(
    @SerializedName("url")
    var url: String,
    @SerializedName("id")
    private var id: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(id)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Logo> {
        /**
         * Both strings are read back with !!, so a parcel that holds a null url or id throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel) = Logo(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Logo?> = arrayOfNulls(size)
    }
}
