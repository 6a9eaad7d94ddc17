/*
 * Holds an error's code, description and one string of data, and flattens them into a Parcel as
 * three strings in a fixed order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionLicense(
        override val errorCode: String,
        override val description: String,
        override val data: String
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionLicense> {
        /**
         * Reads the strings in the order writeToParcel wrote them. Each !! throws a
         * NullPointerException if a null string was stored.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionLicense(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionLicense>(size)
    }
}
