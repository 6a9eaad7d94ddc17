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
data class NyxExceptionReferenced(
    override val errorCode: String,
    override val description: String,
    override val data: Void?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionReferenced> = object :
            Parcelable.Creator<NyxExceptionReferenced> {
            // Since Void has no instances, data is always null here; the cast only gives
            // readValue's result its declared type.
            override fun createFromParcel(parcel: Parcel): NyxExceptionReferenced {
                return NyxExceptionReferenced(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionReferenced::class.java.classLoader) as Void?
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionReferenced?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes must stay in the same order as the reads in createFromParcel, because values are read
     * back by position only.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
