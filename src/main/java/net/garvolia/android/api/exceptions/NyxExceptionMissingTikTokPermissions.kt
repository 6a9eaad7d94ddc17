/*
 * Holds an error's code, description and a list of strings as data, and carries them through a
 * Parcel. Two strings are written, then the list, and CREATOR reads the three back in that order.
 */
package net.garvolia.android.api.exceptions

import android.os.Parcel
import android.os.Parcelable

data class NyxExceptionMissingTikTokPermissions(
        override val errorCode: String,
        override val description: String,
        override val data: ArrayList<String>
) : NyxException(errorCode, description, data) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(description)
        // data is non-null, so the list is always written with its length. An empty list comes
        // back as an empty list.
        out.writeStringList(data)
    }

    companion object CREATOR : Parcelable.Creator<NyxExceptionMissingTikTokPermissions> {
        /**
         * createStringArrayList returns null only for a list written as null, which data's
         * non-null type rules out here.
         */
        override fun createFromParcel(parcel: Parcel) = NyxExceptionMissingTikTokPermissions(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NyxExceptionMissingTikTokPermissions>(size)
    }
}
