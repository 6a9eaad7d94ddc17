/*
 * Holds QR code content together with two integer time values from JSON; instances compare by
 * value and can be passed as a Parcelable. The content is stored in the property qrCode but comes
 * from the JSON key data. The parcel holds the string, then currentTime, then expiresAt, and
 * Creator reads them back in the same order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class QrCode(@SerializedName("data") val qrCode: String, @SerializedName("current_time") val currentTime: Int, @SerializedName("expires_at") val expiresAt: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCode) return false

        if (qrCode != other.qrCode) return false
        if (currentTime != other.currentTime) return false
        if (expiresAt != other.expiresAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself, so with content hash h, currentTime 5 and expiresAt 9
        // the result is 31*(31*h+5)+9 = 961h+164, wrapping on overflow.
        var result = qrCode.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + expiresAt.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(qrCode)
        out.writeInt(currentTime)
        out.writeInt(expiresAt)
    }

    override fun toString(): String {
        return "QrCode(qrCode=$qrCode, currentTime=$currentTime, expiresAt=$expiresAt)"
    }

    class Creator : Parcelable.Creator<QrCode> {
        override fun createFromParcel(parcel: Parcel): QrCode {
            // The content is read with !!, so a parcel holding a null string there throws
            // NullPointerException.
            return QrCode(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<QrCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrCode> = Creator()
    }
}
