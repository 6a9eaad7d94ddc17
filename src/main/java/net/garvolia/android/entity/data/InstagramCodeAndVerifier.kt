/*
 * Pairs two nullable strings, code and verifier, and parcels them as two consecutive strings.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

data class InstagramCodeAndVerifier(
        val code: String?,
        val verifier: String?
) : Parcelable {

    /**
     * Code is written before verifier, and createFromParcel reads them back in that order. Neither
     * read is asserted with !!, so a null on either side survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(verifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstagramCodeAndVerifier> {
            override fun createFromParcel(parcel: Parcel): InstagramCodeAndVerifier {
                return InstagramCodeAndVerifier(
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InstagramCodeAndVerifier?> {
                return arrayOfNulls(size)
            }
        }
    }
}
