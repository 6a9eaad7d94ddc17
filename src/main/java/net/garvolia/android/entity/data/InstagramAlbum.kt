/*
 * Holds an Instagram album of entries with a caption, timestamp and username, mapped by Gson, made
 * Parcelable, and identified by the id of its first entry. The entry list is parcelled as a count
 * followed by each entry, and createFromParcel reads the fields back in the same order that
 * writeToParcel writes them.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstagramAlbum(
    @SerializedName("caption") val caption: String?,
    @SerializedName("content") val content: ArrayList<InstagramAlbumEntry>,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("username") val username: String
) : Parcelable, ResourceWithId {
    companion object CREATOR : Parcelable.Creator<InstagramAlbum> {
        override fun createFromParcel(parcel: Parcel): InstagramAlbum = with(parcel) {
            return InstagramAlbum(
                readString(),
                readInt().let { size ->
                    ArrayList<InstagramAlbumEntry>(size).apply {
                        // The count read just before sets how many entries follow. For example, if
                        // 3 was written, the list is presized to 3 and three InstagramAlbumEntry
                        // reads follow.
                        for (i in 0 until size) {
                            add(InstagramAlbumEntry.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                readLong(),
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<InstagramAlbum?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Needs at least one entry. With an empty content list, content[0] throws
     * IndexOutOfBoundsException.
     */
    override fun getResourceId() = content[0].id

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(caption)
            writeInt(content.size)
            for (entry in content) {
                entry.writeToParcel(out, flags)
            }
            writeLong(timestamp)
            writeString(username)
        }
    }
}
