/*
 * Reasons for an unauthorized response. Each constant carries a lowercase type string, and a
 * constant is parcelled by its name.
 */
package net.garvolia.android.entity

import android.os.Parcel
import android.os.Parcelable

enum class NyxUnauthorizedType(val type: String) : Parcelable {
    INVALID_CREDENTIALS("invalid_credentials"),
    BAD_VENUE("bad_venue"),
    WRONG_CODE("wrong_code");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the name, for example "BAD_VENUE", not type ("bad_venue"), because
        // createFromParcel looks constants up with valueOf.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<NyxUnauthorizedType> {
        override fun createFromParcel(parcel: Parcel): NyxUnauthorizedType {
            // A null or unknown string throws instead of returning a default.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NyxUnauthorizedType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NyxUnauthorizedType> = Creator()
    }
}
