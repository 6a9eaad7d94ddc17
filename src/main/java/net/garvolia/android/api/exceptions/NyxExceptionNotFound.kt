/*
 * Carries an error's code and description through a Parcel, with a data field whose Nothing? type
 * allows only null. writeToParcel writes both strings and then data, and CREATOR reads them back
 * in that order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionNotFound(
        override val errorCode: String,
        override val description: String,
        override val data: Nothing?
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionNotFound> {
        /**
         * The cast to Nothing? works because readValue returns the null written for data.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionNotFound(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(NyxExceptionNotFound::class.java.classLoader) as Nothing?
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionNotFound>(size)
    }
}
