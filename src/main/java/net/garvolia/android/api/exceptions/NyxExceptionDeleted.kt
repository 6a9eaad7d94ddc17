/*
 * Holds a deleted-resource error that carries no data: data is typed Void?, which has no
 * instances, so it is always null. It is parcelled like the base class, with writeValue for data,
 * and its companion CREATOR delegates to Creator to rebuild this subtype.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionDeleted(
    override val errorCode: String,
    override val description: String,
    override val data: Void? = null
) : NyxException(
    errorCode, description, data
) {
    class Creator :
            Parcelable.Creator<NyxExceptionDeleted> {

        override fun createFromParcel(
            parcel: Parcel
        ): NyxExceptionDeleted {
            return NyxExceptionDeleted(
                errorCode = parcel.readString()!!,
                description = parcel.readString()!!,
                data = parcel.readValue(
                    NyxExceptionDeleted::class.java.classLoader
                ) as Void?
            )
        }

        override fun newArray(
            size: Int
        ): Array<NyxExceptionDeleted?> {
            return arrayOfNulls(
                size = size
            )
        }
    }

    companion object CREATOR :
            Parcelable.Creator<NyxExceptionDeleted> by Creator()

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = parcel.run {

        writeString(
            errorCode
        )

        writeString(
            description
        )

        writeValue(
            data
        )
    }
}
