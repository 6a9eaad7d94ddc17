/*
 * Carries one Instagram album media item that Gson fills from snake_case JSON keys, and flattens
 * it into an Android Parcel. writeToParcel and CREATOR.createFromParcel must agree field for
 * field. The writer emits the values in constructor order, and the reader consumes them in that
 * same order, because Kotlin evaluates constructor arguments left to right. Adding or reordering a
 * field therefore means changing both sides together.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstagramAlbumEntry(
        @SerializedName("height")           val height: Int,
        @SerializedName("id")               val id: String,
        @SerializedName("permalink")        val permalink: String,
        @SerializedName("thumbnail_large")  val thumbnailLarge: String,
        @SerializedName("thumbnail_medium") val thumbnailMedium: String,
        @SerializedName("thumbnail_small")  val thumbnailSmall: String,
        @SerializedName("type")             val type: InstagramAlbumEntryType,
        @SerializedName("url")              val url: String,
        @SerializedName("video_thumbnail_url") val videoThumbnailUrl: String?,
        @SerializedName("width")            val width: Int
) : Parcelable, ResourceWithId {

    /**
     * Exposes the id as the identifier that ResourceWithId requires.
     */
    override fun getResourceId(): String = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(height)
        parcel.writeString(id)
        parcel.writeString(permalink)
        parcel.writeString(thumbnailLarge)
        parcel.writeString(thumbnailMedium)
        parcel.writeString(thumbnailSmall)
        // The enum writes its constant name here, and InstagramAlbumEntryType.CREATOR reads it
        // back at the same position in the parcel.
        type.writeToParcel(parcel, flags)
        parcel.writeString(url)
        // videoThumbnailUrl is the only nullable string. writeString accepts null, and the reader
        // keeps this slot nullable instead of asserting it.
        parcel.writeString(videoThumbnailUrl)
        parcel.writeInt(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstagramAlbumEntry> {
            override fun createFromParcel(parcel: Parcel): InstagramAlbumEntry {
                // Each readString()!! throws NullPointerException if a null was stored in that
                // slot, so every non-null field must hold a value when written.
                return InstagramAlbumEntry(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        InstagramAlbumEntryType.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InstagramAlbumEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
