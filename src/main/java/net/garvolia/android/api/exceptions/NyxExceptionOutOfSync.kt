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
data class NyxExceptionOutOfSync(
    override val errorCode: String,
    override val description: String,
    override val data: Void?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionOutOfSync> = object :
            Parcelable.Creator<NyxExceptionOutOfSync> {
            // Void has no instances, so data is always null and the cast only restores the
            // declared type.
            override fun createFromParcel(parcel: Parcel): NyxExceptionOutOfSync {
                return NyxExceptionOutOfSync(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionOutOfSync::class.java.classLoader) as Void?
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionOutOfSync?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields are written in the order createFromParcel reads them; swapping any two lines here or
     * there shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
