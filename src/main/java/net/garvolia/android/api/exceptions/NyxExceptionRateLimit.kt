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
data class NyxExceptionRateLimit(
    override val errorCode: String,
    override val description: String,
    override val data: Any
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionRateLimit> = object :
            Parcelable.Creator<NyxExceptionRateLimit> {
            // data is non-null, so writeValue never stores null and the !! holds for a parcel from
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel): NyxExceptionRateLimit {
                return NyxExceptionRateLimit(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionRateLimit::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<NyxExceptionRateLimit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * writeValue accepts only types Parcel can marshal; any other object in data makes this call
     * throw.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
