/*
 * Represents an invalid-verification-code API error as a parcelable exception whose data is a list
 * of strings. The list goes into the Parcel with writeStringList and comes back with
 * createStringArrayList, which builds a new ArrayList, so a read instance never shares the
 * writer's list.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class NyxExceptionInvalidVerificationCode(
    override val errorCode: String,
    override val description: String,
    override val data: ArrayList<String>
) : NyxException(errorCode, description, data) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxExceptionInvalidVerificationCode> = Creator()
    }

    class Creator : Parcelable.Creator<NyxExceptionInvalidVerificationCode> {
        /**
         * The !! throws if the list reads back as null.
         */
        override fun createFromParcel(`in`: Parcel) = NyxExceptionInvalidVerificationCode(`in`.readString()!!, `in`.readString()!!, `in`.createStringArrayList()!!)
        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionInvalidVerificationCode>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NyxExceptionInvalidVerificationCode) return false

        if (errorCode != other.errorCode) return false
        if (description != other.description) return false
        // List equality compares element by element in order, so ["a", "b"] and ["b", "a"] make
        // instances unequal, and hashCode likewise depends on order.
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
        return "NyxExceptionInvalidVerificationCode(errorCode=$errorCode, description=$description, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        out.writeStringList(data)
    }
}
