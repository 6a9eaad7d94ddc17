/*
 * Holds an optional deletion date and a status from a JSON reply, and moves them through an
 * Android Parcel with the date written ahead of the nested status.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.DeleteAccountStatus

data class DeleteAccountResponse(
    @SerializedName("deletion_date") val deletionDate: Long?,
    @SerializedName("status") val status: DeleteAccountStatus
) : Parcelable {

    /**
     * A leading int marks whether a date follows. For null only 0 is written, while for 5000 the
     * stream holds 1 and then the long 5000, so the reader knows whether to consume a long before
     * the status.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().run {
            if (this == 0) null
            else parcel.readLong()
        },
        DeleteAccountStatus.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (deletionDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(deletionDate)
        }

        status.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeleteAccountResponse> {
        override fun createFromParcel(source: Parcel): DeleteAccountResponse {
            return DeleteAccountResponse(source)
        }

        override fun newArray(size: Int) = arrayOfNulls<DeleteAccountResponse>(size)
    }
}
