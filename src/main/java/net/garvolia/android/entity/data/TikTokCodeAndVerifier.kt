/*
 * Holds a code and a verifier as a Parcelable pair, written as two strings in a fixed order that
 * the creator reads back in the same order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

data class TikTokCodeAndVerifier(val code: String,
                                 val verifier: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(code)
        writeString(verifier)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TikTokCodeAndVerifier> = object : Parcelable.Creator<TikTokCodeAndVerifier> {
            // Both reads use !!, so a null string in the parcel throws instead of building the
            // object.
            override fun createFromParcel(parcel: Parcel) = TikTokCodeAndVerifier(
                    parcel.readString()!!,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<TikTokCodeAndVerifier>(size)
        }
    }
}
