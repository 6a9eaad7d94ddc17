/*
 * Holds a color record mapped from the JSON keys hex, name and rgb, and copies it into an Android
 * Parcel and back, reading fields in the same order that writeToParcel writes them.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.ColorName

data class Color(
    @SerializedName("hex") val hex: String,
    @SerializedName("name") private val name: ColorName,
    @SerializedName("rgb") private val rgb: NyxRGB
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ColorName.valueOf(parcel.readString()!!),
        NyxRGB.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hex)
        // The name is stored as its name string and rebuilt with ColorName.valueOf, so what is
        // written here must be a string that valueOf accepts.
        dest.writeString(name.name)
        rgb.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Color> {
        override fun createFromParcel(source: Parcel): Color {
            return Color(source)
        }

        override fun newArray(size: Int) = arrayOfNulls<Color>(size)
    }
}
