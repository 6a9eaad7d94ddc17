/*
 * Carries a title and body text through a Parcel, written and read as two strings in the same
 * order.
 */
package net.garvolia.android.fragments

import android.os.Parcel
import android.os.Parcelable

data class ReusableActionText(
    val title: String,
    val text: String
) : Parcelable {

    /**
     * Both strings must be non-null on read, or the !! throws.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReusableActionText> {
        override fun createFromParcel(parcel: Parcel): ReusableActionText {
            return ReusableActionText(parcel)
        }

        override fun newArray(size: Int): Array<ReusableActionText?> {
            return arrayOfNulls(size)
        }
    }
}
