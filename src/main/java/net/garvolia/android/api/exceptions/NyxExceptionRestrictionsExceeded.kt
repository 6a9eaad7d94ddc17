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
data class NyxExceptionRestrictionsExceeded(
    override val errorCode: String,
    override val description: String,
    override val data: Any
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionRestrictionsExceeded> = object :
            Parcelable.Creator<NyxExceptionRestrictionsExceeded> {
            // data is non-null, so the !! holds for parcels written by writeToParcel; the class
            // loader resolves Parcelable or Serializable contents.
            override fun createFromParcel(parcel: Parcel): NyxExceptionRestrictionsExceeded {
                return NyxExceptionRestrictionsExceeded(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionRestrictionsExceeded::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionRestrictionsExceeded?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Order must match createFromParcel. writeValue throws if data holds a type Parcel cannot
     * marshal, so only parcel-supported values belong in data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
