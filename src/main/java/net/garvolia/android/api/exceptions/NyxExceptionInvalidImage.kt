/*
 * Represents an invalid-image API error as a parcelable exception with an error code, a
 * description and required data of any type. The data is stored as a tagged value so its runtime
 * type is restored on read, and equality and hashing cover all fields.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionInvalidImage(
    override val errorCode: String,
    override val description: String,
    override val data: Any
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionInvalidImage> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionInvalidImage> {
        /**
         * readValue may return null, and the !! turns that into a NullPointerException because
         * data is declared non-null.
         */
        override fun createFromParcel(`in`: Parcel) = NyxExceptionInvalidImage(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionInvalidImage::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionInvalidImage>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionInvalidImage) return false

        if (errorCode != other.errorCode) return false
        if (description != other.description) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + description.hashCode()
        // No null guard is needed here, since data is non-null.
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "NyxExceptionInvalidImage(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
