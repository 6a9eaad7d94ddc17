/*
 * NyxImage pairs an image url with an id, decoded by Gson and parcelled as two strings, url first.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NyxImage(@SerializedName("url") val url: String, @SerializedName("id") val id: String) : Parcelable {

    /**
     * Both reads use !!, so writing a null url or id would make reconstruction throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(url)
        writeString(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NyxImage> {
        override fun createFromParcel(parcel: Parcel) = NyxImage(parcel)

        override fun newArray(size: Int): Array<NyxImage?> = arrayOfNulls(size)
    }
}
