/*
 * Holds an error's code and description, with a data field typed Nothing? so it can only ever be
 * null, and carries them through an Android Parcel. writeToParcel writes the three fields in a
 * fixed order, and CREATOR must read them back in that same order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionIpTimeRestricted(
        override val errorCode: String,
        override val description: String,
        override val data: Nothing?
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionIpTimeRestricted> {
        /**
         * Each !! throws if a null string was stored, so both strings must be non-null when
         * written. readValue returns the null that writeValue stored.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionIpTimeRestricted(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(NyxExceptionIpTimeRestricted::class.java.classLoader) as Nothing?
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionIpTimeRestricted>(size)
    }
}
