/*
 * Holds an error code and description, with data fixed at null through its Nothing? type, and
 * moves them through a Parcel. writeToParcel writes strings then data, and CREATOR reads them back
 * in that order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

/**
 * The null default on data lets callers build this from just the code and description.
 */
data class NyxExceptionMissingInstagramPermissions(
        override val errorCode: String,
        override val description: String,
        override val data: Nothing? = null
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionMissingInstagramPermissions> {
        /**
         * The stored data is always null, so readValue yields null and the Nothing? cast holds.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionMissingInstagramPermissions(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(NyxExceptionMissingInstagramPermissions::class.java.classLoader) as Nothing?
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionMissingInstagramPermissions>(size)
    }
}
