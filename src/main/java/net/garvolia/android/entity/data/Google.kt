/*
 * Holds a Google account id, an optional name, an optional ProfilePicture and an optional picture
 * URL from JSON, and makes them Parcelable. writeToParcel and CREATOR walk the fields in the same
 * order, with a 0/1 marker before the nested picture so the reader can tell if its data follows.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressWarnings("unused")
data class Google(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String?,
        @SerializedName("profile_picture")
        val profilePicture: ProfilePicture?,
        @SerializedName("profile_picture_url")
        val profilePictureUrl: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Google> {
            override fun newArray(size: Int): Array<Google?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Google {
                return Google(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ProfilePicture.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                )
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        if (profilePicture == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profilePicture.writeToParcel(out, flags)
        }
        // Written last, after any picture data, matching its position as the last read in CREATOR.
        out.writeString(profilePictureUrl)
    }
}
