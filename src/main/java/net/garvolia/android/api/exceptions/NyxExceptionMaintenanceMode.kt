/*
 * Keeps an error's code and description, plus a data field that can only be null, and round-trips
 * all three through a Parcel. Both strings are written first, then data, and createFromParcel
 * reads them back in that sequence.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionMaintenanceMode(
        override val errorCode: String,
        override val description: String,
        override val data: Nothing?
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionMaintenanceMode> {
        /**
         * The two readString calls must come before readValue to match the write order. The !!
         * checks throw if either stored string was null.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionMaintenanceMode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(NyxExceptionMaintenanceMode::class.java.classLoader) as Nothing?
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionMaintenanceMode>(size)
    }
}
