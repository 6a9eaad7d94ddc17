/*
 * Describes one profile picture with an id, a type and a URL; Gson deserializes it, and it is
 * nested inside Profile and ProfileBasic parcels. All three fields are non-null and all take part
 * in equals, hashCode and toString. The parcel holds id, then the type written by
 * ProfilePictureType's own writeToParcel, then url, and Creator reads them back in that order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.ProfilePictureType

class ProfilePicture(@SerializedName("id") private val id: String, @SerializedName("type") private val type: ProfilePictureType, @SerializedName("url") val url: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilePicture) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfilePicture(id=$id, type=$type, url=$url)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The type writes its own bytes in the middle of the record, so its CREATOR must consume
        // exactly those bytes for url to be read correctly afterwards.
        type.writeToParcel(out, flags)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<ProfilePicture> {
        override fun createFromParcel(parcel: Parcel): ProfilePicture {
            return ProfilePicture(
                    parcel.readString()!!,
                    ProfilePictureType.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProfilePicture?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfilePicture> = Creator()
    }
}
