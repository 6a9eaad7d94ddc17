/*
 * Names the two kinds of album entry, mapping the JSON strings image and video to constants
 * through Gson's SerializedName, and parcels each constant as its name.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class InstagramAlbumEntryType(private val value: String) : Parcelable {
    @SerializedName("image") IMAGE("image"),
    @SerializedName("video") VIDEO("video");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<InstagramAlbumEntryType> {
            override fun createFromParcel(parcel: Parcel): InstagramAlbumEntryType {
                // valueOf matches the constant name that writeToParcel stored, so IMAGE
                // round-trips as IMAGE; any other string throws IllegalArgumentException.
                return InstagramAlbumEntryType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<InstagramAlbumEntryType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
