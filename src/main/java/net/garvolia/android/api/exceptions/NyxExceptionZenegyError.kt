/*
 * Carries a NyxExceptionZenegyError API error as a parcelable exception, writing errorCode,
 * description and data to the parcel and reading them back in the same order through CREATOR and
 * the private constructor.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionZenegyError(override val errorCode: String,
                                   override val description: String,
                                   override val data: String) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NyxExceptionZenegyError> = object : Parcelable.Creator<NyxExceptionZenegyError> {
            override fun createFromParcel(parcel: Parcel): NyxExceptionZenegyError {
                return NyxExceptionZenegyError(parcel)
            }

            override fun newArray(size: Int): Array<out NyxExceptionZenegyError?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null string read from the parcel makes !! throw NullPointerException.
     */
    private constructor(p: Parcel) : this(p.readString()!!, p.readString()!!, p.readString()!!)

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(errorCode)
        p.writeString(description)
        p.writeString(data)
    }
}
