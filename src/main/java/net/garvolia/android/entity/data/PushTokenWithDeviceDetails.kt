/*
 * Bundles a push token with device details for sending as JSON through Gson and for passing as a
 * Parcelable. deviceModel, nyxVersion and osVersion take defaults at construction, so callers
 * usually supply only fcmToken. fcmToken is the last parameter and has no default, so a caller
 * that relies on the defaults must pass it by name. All four fields are nullable and take part in
 * equals and hashCode.
 */
package net.garvolia.android.entity.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PushTokenWithDeviceDetails(private val deviceModel: String? = LoginRequestHelper.getDeviceModel(), @SerializedName("nyx_version") private val nyxVersion: String? = "3.16.1", @SerializedName("os_version") private val osVersion: String? = Build.VERSION.SDK_INT.toString(), @SerializedName("fcm_token") private val fcmToken: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushTokenWithDeviceDetails) return false

        if (deviceModel != other.deviceModel) return false
        if (nyxVersion != other.nyxVersion) return false
        if (osVersion != other.osVersion) return false
        if (fcmToken != other.fcmToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceModel?.hashCode() ?: 0
        result = 31 * result + (nyxVersion?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (fcmToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PushTokenWithDeviceDetails(deviceModel=$deviceModel, nyxVersion=$nyxVersion, osVersion=$osVersion, fcmToken=$fcmToken)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceModel)
        out.writeString(nyxVersion)
        out.writeString(osVersion)
        out.writeString(fcmToken)
    }

    class Creator : Parcelable.Creator<PushTokenWithDeviceDetails> {
        override fun createFromParcel(parcel: Parcel): PushTokenWithDeviceDetails {
            // All four values are passed explicitly, so the defaults are not reapplied: a null
            // written by writeToParcel comes back as null.
            return PushTokenWithDeviceDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushTokenWithDeviceDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushTokenWithDeviceDetails> = Creator()
    }
}
