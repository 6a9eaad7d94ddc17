/*
 * Pairs a basic profile with a token, parsed from JSON by SerializedName keys and parcelable.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("profile")
    val profile: ProfileBasic,
    @SerializedName("token")
    val token: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The profile is written inline with no null marker or class name, so createFromParcel
        // must call ProfileBasic.CREATOR directly before it reads the token.
        profile.writeToParcel(out, flags)
        out.writeString(token)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel) = LoginResponse(
            ProfileBasic.CREATOR.createFromParcel(parcel),
            parcel.readString()!!)

        override fun newArray(size: Int): Array<LoginResponse?> = arrayOfNulls(size)
    }
}
