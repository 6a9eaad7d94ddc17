/*
 * Holds the linked LinkedIn account's name and picture, parsed by Gson and parcelled with a
 * presence flag ahead of the optional nested picture.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The linked LinkedIn account, shaped like Google.
 */
data class LinkedIn(
    @SerializedName("name")
    val name: String?,
    @SerializedName("profile_picture")
    val profilePicture: ProfilePicture?,
    @SerializedName("profile_picture_url")
    val profilePictureUrl: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // The picture is nested by calling its own writeToParcel, which needs an object to call
        // on, so a 0 or 1 flag tells createFromParcel whether a ProfilePicture follows.
        if (profilePicture == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profilePicture.writeToParcel(out, flags)
        }
        out.writeString(profilePictureUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LinkedIn> {
        /**
         * Reads in write order: name, then the flag and the picture when the flag is 1, then the
         * URL. Any other order shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = LinkedIn(
            parcel.readString(),
            if (parcel.readInt() == 0) null else ProfilePicture.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<LinkedIn?> = arrayOfNulls(size)
    }
}
