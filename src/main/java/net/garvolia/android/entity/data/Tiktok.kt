/*
 * Maps a JSON account record by Gson field names and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR must stay in step, because fields come back strictly in
 * write order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Tiktok(@SerializedName("id") private val id: String,
                  @SerializedName("username") val username: String?,
                  @SerializedName("profile_picture") val profilePicture: ProfilePicture?,
                  @SerializedName("profile_picture_url") val profilePictureUrl: String?,
                  @SerializedName("expired") val expired: Boolean,
                  @SerializedName("deep_link") private val deepLink: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(username)
        // A 0 or 1 marker before the optional picture tells the reader whether its nested fields
        // follow, and the creator checks it before calling ProfilePicture.CREATOR.
        if (profilePicture == null) writeInt(0) else {
            writeInt(1)
            profilePicture.writeToParcel(parcel, flags)
        }
        writeString(profilePictureUrl)
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        writeInt(if (expired) 1 else 0)
        writeString(deepLink)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tiktok> = object : Parcelable.Creator<Tiktok> {
            // id and deepLink are read with !!, so a null in either position throws.
            override fun createFromParcel(parcel: Parcel) = Tiktok(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ProfilePicture.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Tiktok>(size)
        }
    }
}
