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
data class NyxExceptionRoleRequired(
    override val errorCode: String,
    override val description: String,
    override val data: Any
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionRoleRequired> = object :
            Parcelable.Creator<NyxExceptionRoleRequired> {
            // Because data is declared non-null, writeValue never writes null, so the !! on
            // readValue holds for a parcel this class wrote.
            override fun createFromParcel(parcel: Parcel): NyxExceptionRoleRequired {
                return NyxExceptionRoleRequired(
                    errorCode = parcel.readString()!!,
                    description = parcel.readString()!!,
                    data = parcel.readValue(NyxExceptionRoleRequired::class.java.classLoader)!!
                )
            }

            // Returns an empty array of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<NyxExceptionRoleRequired?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same order as the reads below; data must be a type writeValue can marshal, or writing this
     * exception throws.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
