/*
 * Represents an invalid-reference API error as a parcelable exception whose data is typed Void?,
 * so the only value it can hold is null. It still writes and reads that value through the tagged
 * value calls, which keeps the same parcel layout as the classes here with object data.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionInvalidReference(
    override val errorCode: String,
    override val description: String,
    override val data: Void?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionInvalidReference> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionInvalidReference> {
        /**
         * readValue returns Any?, so the cast narrows it to Void?. The cast succeeds for the null
         * that writeToParcel writes and throws ClassCastException for any non-null value.
         */
        override fun createFromParcel(`in`: Parcel) = NyxExceptionInvalidReference(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionInvalidReference::class.java.classLoader) as Void?)
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionInvalidReference>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionInvalidReference) return false

        if (errorCode != other.errorCode) return false
        if (description != other.description) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NyxExceptionInvalidReference(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
