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
data class NyxExceptionPaymentFailed(
    override val errorCode: String,
    override val description: String,
    override val data: String
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionPaymentFailed> = object :
            Parcelable.Creator<NyxExceptionPaymentFailed> {
            // All three fields are non-null strings, so each !! holds for a parcel written by
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel): NyxExceptionPaymentFailed {
                return NyxExceptionPaymentFailed(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionPaymentFailed?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * data goes through writeString rather than writeValue, so no type tag precedes it and the
     * reader must use readString at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeString(data)
    }
}
