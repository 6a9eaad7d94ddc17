/*
 * Holds a Facebook account id and an optional ProfilePicture from JSON, and makes them Parcelable.
 * The nested picture is written inline into the same Parcel after an int marker, and CREATOR reads
 * the marker to decide whether to delegate to ProfilePicture.CREATOR or to return null.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressWarnings("unused")
data class Facebook(
        @SerializedName("id")
        val id: String,
        @SerializedName("profile_picture")
        val profilePicture: ProfilePicture?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Facebook> {
            override fun newArray(size: Int): Array<Facebook?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Facebook {
                return Facebook(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ProfilePicture.CREATOR.createFromParcel(parcel)
                )
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The marker must come before the picture data so that the reader knows whether picture
        // fields follow.
        if (profilePicture == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profilePicture.writeToParcel(out, flags)
        }
    }
}
