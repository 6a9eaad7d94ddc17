/*
 * Account deletion outcomes. Gson reads them from the SerializedName strings, and they cross
 * Android components as Parcelable using the constant name.
 */
package net.garvolia.android.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class DeleteAccountStatus : Parcelable {
    @SerializedName("deleted")
    DELETED,
    @SerializedName("needs_archive")
    NEEDS_ARCHIVE,
    @SerializedName("archived")
    ARCHIVED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant name, such as "NEEDS_ARCHIVE", not the JSON string "needs_archive".
        // createFromParcel relies on this in valueOf.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<DeleteAccountStatus> {
        override fun createFromParcel(parcel: Parcel): DeleteAccountStatus {
            // A null string fails on !!, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeleteAccountStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteAccountStatus> = Creator()
    }
}
