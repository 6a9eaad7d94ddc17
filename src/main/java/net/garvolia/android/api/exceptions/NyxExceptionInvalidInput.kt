/*
 * Represents an invalid-input API error as a parcelable exception carrying an error code, a
 * description and non-null data of any type. Instances round-trip through a Parcel: writeToParcel
 * emits the three fields in order, and the Creator reads them back in that same order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionInvalidInput(
    override val errorCode: String,
    override val description: String,
    override val data: Any
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionInvalidInput> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionInvalidInput> {
        override fun createFromParcel(`in`: Parcel) = NyxExceptionInvalidInput(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionInvalidInput::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionInvalidInput>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so the is check only accepts instances of this exact class. An error
        // of another exception class with equal fields is not equal.
        if (other !is NyxExceptionInvalidInput) return false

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
        return "NyxExceptionInvalidInput(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
