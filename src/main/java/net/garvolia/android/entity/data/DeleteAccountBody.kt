/*
 * Carries the single accept_archive flag sent as JSON and passes it through an Android Parcel.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeleteAccountBody(
    @SerializedName("accept_archive") private val acceptArchive: Boolean
) : Parcelable {

    /**
     * The flag is stored as an int: true becomes 1 and false becomes 0. Any nonzero int reads back
     * as true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (acceptArchive) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeleteAccountBody> {
        override fun createFromParcel(source: Parcel): DeleteAccountBody {
            return DeleteAccountBody(source)
        }

        override fun newArray(size: Int) = arrayOfNulls<DeleteAccountBody>(size)
    }
}
