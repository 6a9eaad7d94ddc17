/*
 * Represents an insufficient-credit API error as a parcelable exception whose data is an Int
 * rather than an arbitrary object. Because data is a primitive, it is written and read with
 * writeInt and readInt instead of the tagged value calls, and it can never be null.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionInsufficientCredit(
    override val errorCode: String,
    override val description: String,
    override val data: Int
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionInsufficientCredit> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionInsufficientCredit> {
        override fun createFromParcel(`in`: Parcel) = NyxExceptionInsufficientCredit(`in`.readString()!!, `in`.readString()!!, `in`.readInt())
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionInsufficientCredit>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionInsufficientCredit) return false

        if (errorCode != other.errorCode) return false
        if (description != other.description) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + description.hashCode()
        // Int.hashCode() is the value itself, so with data 5 the last step is 31 * result + 5.
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "NyxExceptionInsufficientCredit(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        // The third entry is written as an int to pair with readInt in Creator, so changing only
        // one side misreads the parcel.
        out.writeInt(data)
    }
}
