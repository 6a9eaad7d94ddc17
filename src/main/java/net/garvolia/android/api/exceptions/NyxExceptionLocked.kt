/*
 * Carries an error's code and description through a Parcel. Its data field is typed Nothing? and
 * so is always null. The write order in writeToParcel and the read order in CREATOR must match.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionLocked(
        override val errorCode: String,
        override val description: String,
        override val data: Nothing?
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionLocked> {
        /**
         * readValue with this class's loader gives back the null that writeValue wrote. The cast
         * to Nothing? succeeds only for null.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionLocked(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(NyxExceptionLocked::class.java.classLoader) as Nothing?
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionLocked>(size)
    }
}
