/*
 * Carries a Facebook-style login request: a token plus device details, sent as JSON under the
 * SerializedName keys and passed between Android components as a Parcelable. Device model,
 * version, OS level and auth type get their values when the object is built, and writeToParcel and
 * CREATOR must keep the same field order.
 */
package net.garvolia.android.entity.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * fcmToken has no default and comes after the defaulted parameters, so a caller that relies on the
 * defaults must pass it by name.
 */
data class LoginRequestFB(
    @SerializedName("fb_token")
    private val token: String,
    @SerializedName("device_model")
    private val deviceModel: String? = LoginRequestHelper.getDeviceModel(),
    @SerializedName("nyx_version")
    private val nyxVersion: String? = "3.16.1",
    @SerializedName("os_version")
    private val osVersion: String? = Build.VERSION.SDK_INT.toString(),
    @SerializedName("auth_type")
    private val authType: String = "jwt",
    @SerializedName("fcm_token")
    val fcmToken: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeString(deviceModel)
        out.writeString(nyxVersion)
        out.writeString(osVersion)
        out.writeString(authType)
        out.writeString(fcmToken)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<LoginRequestFB> {
        override fun createFromParcel(parcel: Parcel) = LoginRequestFB(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<LoginRequestFB?> = arrayOfNulls(size)
    }
}
