/*
 * Holds up to three optional profile image URLs and parcels each as a nullable string, read back
 * in the same order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

data class TempProfileImages (private var facebook: String? = null,
                              private var tiktok: String? = null,
                              private var linkedin: String? = null): Parcelable {

    /**
     * Picks the first non-null value in the fixed order facebook, tiktok, linkedin. With facebook
     * null and tiktok set, tiktok's value wins, and the result is null only when all three are
     * null.
     */
    val tempImageUrl: String?
        get() = facebook ?: tiktok ?: linkedin

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(facebook)
        out.writeString(tiktok)
        out.writeString(linkedin)
    }

    companion object CREATOR : Parcelable.Creator<TempProfileImages> {

        override fun createFromParcel(parcel: Parcel): TempProfileImages {
            return TempProfileImages(
                facebook = parcel.readString(),
                tiktok = parcel.readString(),
                linkedin = parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TempProfileImages>(size)
    }
}
