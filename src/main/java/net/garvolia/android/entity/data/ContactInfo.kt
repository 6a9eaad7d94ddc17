/*
 * Holds an optional phone and email from JSON and copies them through an Android Parcel in that
 * fixed order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?
) : Parcelable {
    /**
     * There is no !! here because writeString and readString carry null, so a missing phone or
     * email comes back as null instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            return ContactInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }
}
