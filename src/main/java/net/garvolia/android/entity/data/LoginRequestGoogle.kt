/*
 * Holds a Google login request whose fields go out as JSON under their SerializedName keys and can
 * also travel as a Parcelable. Device model, OS level, auth type and platform default when the
 * object is built, so they describe the device that created it.
 */
package net.garvolia.android.entity.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LoginRequestGoogle(
    @SerializedName("google_token")
    private val googleToken: String,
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
        out.writeString(googleToken)
        out.writeString(deviceModel)
        out.writeString(nyxVersion)
        out.writeString(osVersion)
        out.writeString(authType)
        out.writeString(fcmToken)
        out.writeString(platform)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<LoginRequestGoogle> {
        /**
         * Reads the seven strings in the order writeToParcel wrote them and passes every one, so
         * no default is recomputed; a null token, auth type or platform throws at the !!.
         */
        override fun createFromParcel(parcel: Parcel) = LoginRequestGoogle(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<LoginRequestGoogle?> = arrayOfNulls(size)
    }
}
