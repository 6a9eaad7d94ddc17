/*
 * Carries an unauthorized API error as a parcelable exception and maps its data string to a
 * NyxUnauthorizedType. writeToParcel writes errorCode, description and data in that order, and
 * CREATOR rebuilds the exception through the private constructor, which reads them back in the
 * same order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable
import net.garvolia.android.entity.NyxUnauthorizedType

data class NyxExceptionUnauthorized(override val errorCode: String,
                                    override val description: String,
                                    override val data: String) : NyxException(errorCode, description, data) {

    /**
     * Computed again on every access from data; it is null when data matches none of the
     * recognized types.
     */
    val unauthorizedType: NyxUnauthorizedType?
        get() = getUnauthorizedType(data)

    companion object {

        // Compares the string with the type value of each constant in turn and returns the first
        // match; only these three constants are recognized, and any other string gives null.
        fun getUnauthorizedType(type: String): NyxUnauthorizedType? {
            if (type == NyxUnauthorizedType.INVALID_CREDENTIALS.type) {
                return NyxUnauthorizedType.INVALID_CREDENTIALS
            } else if (type == NyxUnauthorizedType.BAD_VENUE.type) {
                return NyxUnauthorizedType.BAD_VENUE
            } else if (type == NyxUnauthorizedType.WRONG_CODE.type) {
                return NyxUnauthorizedType.WRONG_CODE
            }
            return null
        }

        // @JvmField exposes CREATOR as a static field, where Android looks it up when it
        // unparcels.
        @JvmField val CREATOR: Parcelable.Creator<NyxExceptionUnauthorized> = object : Parcelable.Creator<NyxExceptionUnauthorized> {
            override fun createFromParcel(parcel: Parcel): NyxExceptionUnauthorized {
                return NyxExceptionUnauthorized(parcel)
            }

            override fun newArray(size: Int): Array<out NyxExceptionUnauthorized?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The reads must follow the write order in writeToParcel; a null string in the parcel makes !!
     * throw NullPointerException.
     */
    private constructor(p: Parcel) : this(p.readString()!!, p.readString()!!, p.readString()!!)

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(errorCode)
        p.writeString(description)
        p.writeString(data)
    }
}
