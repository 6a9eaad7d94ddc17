/*
 * Represents a duplicate-resource API error as a parcelable exception holding an error code, a
 * description and nullable data of any type. writeToParcel and the nested Creator must stay in
 * step, because the Parcel has no field names and is read back strictly by position.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

class NyxExceptionDuplicateResource(
    override val errorCode: String,
    override val description: String,
    override val data: Any?
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionDuplicateResource> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionDuplicateResource> {
        override fun createFromParcel(`in`: Parcel) = NyxExceptionDuplicateResource(`in`.readString()!!, `in`.readString()!!, `in`.readValue(NyxExceptionDuplicateResource::class.java.classLoader))
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionDuplicateResource>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionDuplicateResource) return false

        if (errorCode != other.errorCode) return false
        if (description != other.description) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + description.hashCode()
        // Null data adds 0. With errorCode "A" (hash 65), description "B" (hash 66) and no data,
        // the result is 31 * (31 * 65 + 66) = 64511.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NyxExceptionDuplicateResource(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeValue(data)
    }
}
