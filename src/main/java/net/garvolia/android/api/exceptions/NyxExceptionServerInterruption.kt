package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

/**
 * Exception class specific to the Nyx API client.
 *
 * @property [errorCode] Error code returned by the Nyx API
 * @property [description] Description of the error
 * @property [data] Additional data that the server has provided
 */
data class NyxExceptionServerInterruption(
    override val errorCode: String,
    override val description: String,
    override val data: Void?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionServerInterruption> = object :
            Parcelable.Creator<NyxExceptionServerInterruption> {
            // Void cannot be instantiated, so data is always null; writeValue stores that null and
            // the cast accepts it on read.
            override fun createFromParcel(parcel: Parcel): NyxExceptionServerInterruption {
                return NyxExceptionServerInterruption(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionServerInterruption::class.java.classLoader) as Void?
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionServerInterruption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Write order must match the reads in createFromParcel; the parcel holds only positions, not
     * names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
