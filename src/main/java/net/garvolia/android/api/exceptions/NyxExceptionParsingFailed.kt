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
data class NyxExceptionParsingFailed(
    override val errorCode: String,
    override val description: String,
    override val data: Void?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionParsingFailed> = object :
            Parcelable.Creator<NyxExceptionParsingFailed> {
            // data can only be null because Void cannot be instantiated; writeValue records that
            // null and readValue returns it.
            override fun createFromParcel(parcel: Parcel): NyxExceptionParsingFailed {
                return NyxExceptionParsingFailed(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionParsingFailed::class.java.classLoader) as Void?
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionParsingFailed?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The order errorCode, description, data must match createFromParcel exactly, since the parcel
     * carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
