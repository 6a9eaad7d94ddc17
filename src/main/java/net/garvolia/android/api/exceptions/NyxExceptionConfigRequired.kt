/*
 * Holds an error whose data is a non-null String, parcelled as three strings in the order
 * errorCode, description, data. The companion CREATOR delegates to Creator, so unparcelling by
 * class name rebuilds this subtype rather than the base type.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionConfigRequired(
    override val errorCode: String,
    override val description: String,
    override val data: String
) : NyxException(
    errorCode, description, data
) {
    class Creator :
            Parcelable.Creator<NyxExceptionConfigRequired> {

        override fun createFromParcel(
            parcel: Parcel
        ): NyxExceptionConfigRequired {
            // Each !! throws if its slot held null. writeToParcel writes only non-null properties,
            // so a parcel it wrote reads back whole.
            return NyxExceptionConfigRequired(
                errorCode = parcel.readString()!!,
                description = parcel.readString()!!,
                data = parcel.readString()!!
            )
        }

        override fun newArray(
            size: Int
        ): Array<NyxExceptionConfigRequired?> {
            return arrayOfNulls(
                size = size
            )
        }
    }

    companion object CREATOR :
            Parcelable.Creator<NyxExceptionConfigRequired> by Creator()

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

        writeString(
            data
        )
    }
}
