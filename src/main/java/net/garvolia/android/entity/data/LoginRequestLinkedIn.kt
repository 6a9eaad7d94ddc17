/*
 * Describes a login request that carries a LinkedIn code and device details; serialization uses
 * the SerializedName keys, and writeToParcel with CREATOR gives it a Parcelable form. Both parcel
 * methods handle the same seven fields by position, so adding a field means changing the
 * constructor, writeToParcel and createFromParcel together, at the same spot.
 */
package net.garvolia.android.entity.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LoginRequestLinkedIn(
    @SerializedName("linkedin_code")
    private val code: String,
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
    /**
     * This order is the parcel layout: code, device model, version, OS level, auth type, FCM
     * token, platform; createFromParcel reads them back by position, with no keys.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(deviceModel)
        out.writeString(nyxVersion)
        out.writeString(osVersion)
        out.writeString(authType)
        out.writeString(fcmToken)
        out.writeString(platform)
    }


    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LoginRequestLinkedIn> {
        override fun createFromParcel(parcel: Parcel): LoginRequestLinkedIn {
            return LoginRequestLinkedIn(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LoginRequestLinkedIn?> = arrayOfNulls(size)
    }
}
