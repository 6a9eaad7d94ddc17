/*
 * Represents an identity-access-required API error as a parcelable exception with an error code, a
 * description and nullable data of any type. It flattens to a Parcel and back in the same field
 * order, and its equals and hashCode agree on all three fields.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionIdentityAccessRequired(
    override val errorCode: String,
    override val description: String,
    override val data: Any?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionIdentityAccessRequired> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionIdentityAccessRequired> {
        /**
         * The !! makes unparceling throw if either string reads back as null. readValue gets this
         * class's class loader so it can resolve custom Parcelable or Serializable types stored in
         * data.
         */
        override fun createFromParcel(`in`: Parcel) = NyxExceptionIdentityAccessRequired(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionIdentityAccessRequired::class.java.classLoader))
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionIdentityAccessRequired>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionIdentityAccessRequired) return false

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
        return "NyxExceptionIdentityAccessRequired(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
