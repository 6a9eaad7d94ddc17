/*
 * Carries an entry's free flag, optional until text and count, filled by Gson from JSON and passed
 * between Android components as a Parcel. The boolean is stored as 1 or 0 and read back as true
 * for any non-zero int.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressWarnings("unused")
data class Entry(
        @SerializedName("free")
        val free: Boolean,
        @SerializedName("until")
        val until: String?,
        @SerializedName("count")
        val count: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Entry> {
            override fun newArray(size: Int): Array<Entry?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Entry {
                // The reads must follow the write order below (flag, until, count), or each value
                // lands in the wrong field.
                return Entry(parcel.readInt() != 0, parcel.readString(), parcel.readInt())
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (free) 1 else 0)
        // writeString also accepts null, so until needs no separate presence marker, unlike the
        // Int fields elsewhere.
        out.writeString(until)
        out.writeInt(count)
    }
}
