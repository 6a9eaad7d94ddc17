/*
 * Holds the outcome of a TikTok authorization as three optional strings, code, verifier and error
 * description, each defaulting to null. It copies them through an Android Parcel in that order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

data class TikTokAuthResponse(
    val code: String? = null,
    val verifier: String? = null,
    val errorDescription: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(verifier)
        out.writeString(errorDescription)
    }

    class Creator : Parcelable.Creator<TikTokAuthResponse> {
        override fun createFromParcel(p: Parcel): TikTokAuthResponse {
            // There are no non-null assertions here, so any of the three values may come back
            // null, matching the nulls that writeString accepted.
            return TikTokAuthResponse(
                p.readString(),
                p.readString(),
                p.readString(),
            )
        }

        override fun newArray(size: Int): Array<TikTokAuthResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TikTokAuthResponse> = Creator()
    }

}
