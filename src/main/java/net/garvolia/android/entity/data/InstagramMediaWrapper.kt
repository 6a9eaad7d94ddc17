/*
 * Holds one page of InstagramAlbum items together with a nullable next value, filled by Gson from
 * the data and next JSON keys. The list is parcelled as a count followed by each element.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class InstagramMediaWrapper(
        @SerializedName("data") val data: ArrayList<InstagramAlbum>,
        @SerializedName("next") val next: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many elements to read; an empty list
        // writes only 0, followed by next.
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(next)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<InstagramMediaWrapper> {
            override fun createFromParcel(parcel: Parcel): InstagramMediaWrapper {
                val dataSize = parcel.readInt()
                // mapTo runs the creator dataSize times into a list preallocated to that capacity,
                // so a count of 3 reads three album records before the next string.
                val data: ArrayList<InstagramAlbum> = (0 until dataSize).mapTo(ArrayList(dataSize),
                        { InstagramAlbum.CREATOR.createFromParcel(parcel) })

                return InstagramMediaWrapper(
                        data,
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InstagramMediaWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
