/*
 * NyxRGB holds three colour channel ints mapped by Gson and parcelled as a Parcelable.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NyxRGB(
    @SerializedName("blue") val blue: Int,
    @SerializedName("green") val green: Int,
    @SerializedName("red") val red: Int
) : Parcelable {

    /**
     * Ints are read blue, green, red, the same order that writeToParcel uses and the constructor
     * declares. For NyxRGB(10, 20, 30), the parcel holds 10, 20, 30 and reads back as blue=10,
     * green=20, red=30.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(blue)
        writeInt(green)
        writeInt(red)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NyxRGB> {
        override fun createFromParcel(parcel: Parcel) = NyxRGB(parcel)

        override fun newArray(size: Int): Array<NyxRGB?> = arrayOfNulls(size)
    }
}
