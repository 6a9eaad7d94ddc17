/*
 * Represents a request to grant or withdraw one type of marketing consent, sent as JSON and
 * parcelled as an int flag plus the enum constant's name.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.MarketingConsentType

data class MarketingConsentRequest(
    @SerializedName("consent")
    private val consent: Boolean,
    @SerializedName("type")
    private val type: MarketingConsentType
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (consent) 1 else 0)
        out.writeString(type.name)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<MarketingConsentRequest> {
        /**
         * Any nonzero int reads back as true; valueOf throws IllegalArgumentException if the
         * stored name matches no MarketingConsentType constant.
         */
        override fun createFromParcel(parcel: Parcel) =
            MarketingConsentRequest(
                parcel.readInt() != 0,
                MarketingConsentType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<MarketingConsentRequest?> = arrayOfNulls(size)
    }
}
