/*
 * Carries the subset of a profile that Profile.toProfileBasic produces; Gson can deserialize it
 * and it can be passed as a Parcelable. writeToParcel and Creator.createFromParcel share one field
 * order that differs from Profile's. It does not override equals or hashCode, so instances compare
 * by identity.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.Gender

/**
 * id and name are non-null and are read back with !!, so a parcel missing either throws
 * NullPointerException; hasTikTokProfile is private and nothing here reads it except
 * writeToParcel.
 */
class ProfileBasic(@SerializedName("id")
                   val id: String,
                   @SerializedName("fbid")
                   val fbid: String?,
                   @SerializedName("name")
                   val name: String,
                   @SerializedName("has_tiktok_profile")
                   private val hasTikTokProfile: Boolean,
                   @SerializedName("profile_picture")
                   val profilePicture: ProfilePicture?,
                   @SerializedName("birthday")
                   val birthday: String?,
                   @SerializedName("gender")
                   val gender: Gender?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(fbid)
        out.writeString(name)
        // Here the TikTok flag goes before the picture's presence flag, and createFromParcel reads
        // it back in that same fourth position.
        out.writeInt(if (hasTikTokProfile) 1 else 0)
        if (profilePicture == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profilePicture.writeToParcel(out, flags)
        }
        out.writeString(birthday)
        if (gender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(gender.name)
        }
    }

    class Creator : Parcelable.Creator<ProfileBasic> {
        override fun createFromParcel(parcel: Parcel): ProfileBasic {
            // Each conditional readInt consumes a presence flag; valueOf runs only when the flag
            // is 1 and throws on a name that the Gender enum lacks.
            return ProfileBasic(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) false else true,
                    if (parcel.readInt() == 0) null else ProfilePicture.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ProfileBasic?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileBasic> = Creator()
    }
}
