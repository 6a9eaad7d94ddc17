/*
 * Carries a deprecated-kind API error as a parcelable exception with an error code, a description
 * and optional data of any type, and rebuilds it from a Parcel through CREATOR. Equality, hashing
 * and the text form use all three values, so two instances with equal fields compare equal.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionDeprecated(
    override val errorCode: String,
    override val description: String,
    override val data: Any?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionDeprecated> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionDeprecated> {
        /**
         * Reads in the same order that writeToParcel writes: two strings, then the data value.
         */
        override fun createFromParcel(`in`: Parcel) = NyxExceptionDeprecated(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionDeprecated::class.java.classLoader))
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionDeprecated>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionDeprecated) return false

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
        return "NyxExceptionDeprecated(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
