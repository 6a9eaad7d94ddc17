/*
 * Holds an email consent record that Gson fills from JSON through the serialized names, and
 * flattens it into an Android Parcel. writeToParcel emits plain ints in a fixed order and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmailConsent(
        @SerializedName("consent_valid")
        val consentValid: Boolean,
        @SerializedName("first_given")
        val firstGiven: Int?,
        @SerializedName("last_edit")
        val lastEdit: Int
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailConsent> {
            override fun newArray(size: Int): Array<EmailConsent?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): EmailConsent {
                // Reads in write order: the consent flag, a presence marker, firstGiven only when
                // the marker is non-zero, then lastEdit; e.g. ints 1, 0, 42 give consentValid
                // true, firstGiven null, lastEdit 42.
                return EmailConsent(parcel.readInt() != 0,  if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readInt())
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (consentValid) 1 else 0)
        // A 0 marker with no value after it encodes null, because an Int slot cannot hold null
        // itself.
        if (firstGiven == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(firstGiven)
        }
        out.writeInt(lastEdit)
    }
}
