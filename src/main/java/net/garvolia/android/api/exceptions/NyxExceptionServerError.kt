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
data class NyxExceptionServerError(
    override val errorCode: String,
    override val description: String,
    override val data: Any?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionServerError> = object :
            Parcelable.Creator<NyxExceptionServerError> {
            // data is nullable here, so readValue's result is taken without !! and a null written
            // by writeToParcel comes back as null.
            override fun createFromParcel(parcel: Parcel): NyxExceptionServerError {
                return NyxExceptionServerError(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionServerError::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionServerError?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields go out in the order createFromParcel reads them; data may be null, and writeValue
     * throws for types Parcel cannot marshal.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
