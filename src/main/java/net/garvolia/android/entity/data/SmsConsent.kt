/*
 * Holds SMS consent state decoded from JSON and parcels it, encoding the Boolean and the nullable
 * Int by hand as plain ints.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmsConsent(
    @SerializedName("consent_valid") val consentValid: Boolean,
    @SerializedName("first_given")   private val firstGiven: Int?,
    @SerializedName("last_edit")     private val lastEdit: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (consentValid) 1 else 0)
        // presence marker, followed by the value only when present
        if (firstGiven == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(firstGiven)
        }
        out.writeInt(lastEdit)
    }

    companion object CREATOR : Parcelable.Creator<SmsConsent> {

        override fun createFromParcel(parcel: Parcel): SmsConsent {
            return SmsConsent(
                consentValid = parcel.readInt() != 0,
                firstGiven = if (parcel.readInt() != 0) parcel.readInt() else null,
                lastEdit = parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SmsConsent>(size)
    }
}
