/*
 * Represents an invalid-path API error as a parcelable exception with an error code, a description
 * and non-null data of any type. It also supplies the Creator that Android needs to rebuild it
 * from a Parcel.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionInvalidPath(
    override val errorCode: String,
    override val description: String,
    override val data: Any
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionInvalidPath> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionInvalidPath> {
        override fun createFromParcel(`in`: Parcel) = NyxExceptionInvalidPath(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionInvalidPath::class.java.classLoader)!!)
        /**
         * Returns an array of the requested size with every slot null; for example, size 3 gives
         * three nulls for the caller to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionInvalidPath>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionInvalidPath) return false

        if (errorCode != other.errorCode) return false
        if (description != other.description) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        // The text names the class and all three fields, with data shown through its own toString.
        return "NyxExceptionInvalidPath(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
