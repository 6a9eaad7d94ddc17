/*
 * Carries a latitude and longitude pair between Gson-parsed JSON and Android parcels, where the
 * pair is stored as exactly two doubles.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Coordinates(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
) : Parcelable {

    /**
     * Writes latitude before longitude, and createFromParcel reads them back in that order, so the
     * two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel) = Coordinates(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
    }
}
