/*
 * Holds an access-denied error whose data is a list of strings instead of the base class's untyped
 * value. Its companion CREATOR delegates to Creator, which gives Android a static creator that
 * rebuilds this subtype rather than the base type. After the two strings, the list is written with
 * writeStringList so that createStringArrayList can read it back.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionAccessDenied(
    override val errorCode: String,
    override val description: String,
    override val data: ArrayList<String>
) : NyxException(
    errorCode, description, data
) {
    class Creator :
            Parcelable.Creator<NyxExceptionAccessDenied> {

        override fun createFromParcel(
            parcel: Parcel
        ): NyxExceptionAccessDenied {
            return NyxExceptionAccessDenied(
                errorCode = parcel.readString()!!,
                description = parcel.readString()!!,
                data = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(
            size: Int
        ): Array<NyxExceptionAccessDenied?> {
            return arrayOfNulls(
                size = size
            )
        }
    }

    companion object CREATOR :
            Parcelable.Creator<NyxExceptionAccessDenied> by Creator()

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

        /**
         * This must stay paired with createStringArrayList in Creator, because the base writeValue
         * would add a type tag that the reader does not expect.
         */
        writeStringList(
            data
        )
    }
}
