/*
 * Kinds of uploaded image. Gson reads them from the lowercase strings in SerializedName, and they
 * travel between Android components as Parcelable.
 */
package net.garvolia.android.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class ProfilePictureType : Parcelable {
    @SerializedName("brand_asset")
    BRAND_ASSET,

    @SerializedName("profile_picture")
    PROFILE_PICTURE,

    @SerializedName("task")
    TASK,

    @SerializedName("temporary")
    TEMPORARY,

    @SerializedName("event")
    EVENT,

    @SerializedName("perk")
    PERK,

    @SerializedName("layout")
    LAYOUT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the constant name, for example "BRAND_ASSET", not the JSON form "brand_asset".
        // createFromParcel needs this to find the constant by name.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<ProfilePictureType> {
        override fun createFromParcel(parcel: Parcel): ProfilePictureType {
            // Fails with NullPointerException on a null string and with IllegalArgumentException
            // on a name not declared above.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProfilePictureType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfilePictureType> = Creator()
    }
}
