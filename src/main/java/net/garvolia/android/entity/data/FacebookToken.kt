/*
 * Wraps a single Facebook token string, mapped by Gson from the facebook_token key, so it can be
 * passed in a Parcel. Its one string is written and then read back as the only Parcel value.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressWarnings("unused")
data class FacebookToken(
        @SerializedName("facebook_token")
        val facebookToken: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FacebookToken> {
            override fun newArray(size: Int): Array<FacebookToken?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): FacebookToken {
                return FacebookToken(parcel.readString())
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(facebookToken)
    }
}
