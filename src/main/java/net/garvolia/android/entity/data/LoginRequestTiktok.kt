/*
 * Builds a TikTok login request holding an authorization code and its code verifier plus device
 * details, serialized to JSON by SerializedName keys and parcelable for passing between
 * components. Defaults for device model, version, OS level, auth type and platform are evaluated
 * when the object is created, not when it is sent.
 */
package net.garvolia.android.entity.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LoginRequestTiktok(
    @SerializedName("tiktok_code")
    private val tiktokCode: String,
    @SerializedName("tiktok_code_verifier")
    private val tiktokCodeVerifier: String,
    @SerializedName("device_model")
    private val deviceModel: String? = LoginRequestHelper.getDeviceModel(),
    @SerializedName("nyx_version")
    private val nyxVersion: String? = "3.16.1",
    @SerializedName("os_version")
    private val osVersion: String? = Build.VERSION.SDK_INT.toString(),
    @SerializedName("auth_type")
    private val authType: String = "jwt",
    @SerializedName("fcm_token")
    val fcmToken: String?,
    @SerializedName("platform")
    private val platform: String = "mobile"
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tiktokCode)
        out.writeString(tiktokCodeVerifier)
        out.writeString(deviceModel)
        out.writeString(nyxVersion)
        out.writeString(osVersion)
        out.writeString(authType)
        out.writeString(fcmToken)
        out.writeString(platform)
    }


    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LoginRequestTiktok> {
        /**
         * The eight reads mirror writeToParcel; the first two strings are the code and then the
         * verifier, and swapping them in either method would silently exchange the two values. A
         * null code, verifier, auth type or platform throws at !!.
         */
        override fun createFromParcel(parcel: Parcel): LoginRequestTiktok {
            return LoginRequestTiktok(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LoginRequestTiktok?> = arrayOfNulls(size)
    }
}
