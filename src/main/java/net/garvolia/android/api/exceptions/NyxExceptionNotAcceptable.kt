/*
 * Bundles an error code, description and one string of data, and writes them to a Parcel as three
 * strings. CREATOR rebuilds the object by reading them back in the same order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionNotAcceptable(
        override val errorCode: String,
        override val description: String,
        override val data: String
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionNotAcceptable> {
        /**
         * The order must match writeToParcel. A null string in any slot makes its !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionNotAcceptable(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionNotAcceptable>(size)
    }
}
