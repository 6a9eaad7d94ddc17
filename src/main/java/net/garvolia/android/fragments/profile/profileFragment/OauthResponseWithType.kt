/*
 * A Parcelable pair of an OAuth URL and the OauthApplication it belongs to, written by hand.
 * writeToParcel stores the URL first and then hands the parcel to the application's own writer,
 * and the private parcel constructor reads them back in that same order.
 */
package net.garvolia.android.fragments.profile.profileFragment

import android.os.Parcel
import android.os.Parcelable
import net.garvolia.android.entity.OauthApplication

data class OauthResponseWithType(val oauthUrl: String, val type: OauthApplication) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OauthResponseWithType> {
        override fun createFromParcel(parcel: Parcel): OauthResponseWithType {
            return OauthResponseWithType(parcel)
        }

        override fun newArray(size: Int): Array<OauthResponseWithType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The read order must match writeToParcel; the !! holds because oauthUrl is non-null and is
     * always written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        OauthApplication.CREATOR.createFromParcel(parcel)
    )

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(oauthUrl)
        type.writeToParcel(out, flags)
    }
}
