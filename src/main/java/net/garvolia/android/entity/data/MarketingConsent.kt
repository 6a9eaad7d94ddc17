/*
 * Groups optional email and SMS consent objects from JSON and flattens them into a Parcel with a
 * presence flag before each one.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketingConsent(
    @SerializedName("email")
    val email: EmailConsent?,
    @SerializedName("sms")
    val sms: SmsConsent?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nested object is preceded by 1 if present or 0 if null; with email null and sms
        // set, the parcel holds 0, 1, then the SMS fields.
        if (email == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            email.writeToParcel(out, flags)
        }

        if (sms == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sms.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<MarketingConsent> {
        /**
         * Arguments evaluate left to right, so the email flag and body are read before the sms
         * flag.
         */
        override fun createFromParcel(parcel: Parcel) = MarketingConsent(
            if (parcel.readInt() == 0) null else EmailConsent.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SmsConsent.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MarketingConsent?> = arrayOfNulls(size)
    }
}
