/*
 * Third-party OAuth providers. Gson uses the SerializedName strings for JSON, and Parcel transfer
 * uses the constant names.
 */
package net.garvolia.android.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * value repeats each SerializedName string and is private, so only members of this enum can read
 * it.
 */
enum class OauthApplication(private val value: String) : Parcelable {
    @SerializedName("instagram")
    INSTAGRAM("instagram"),

    @SerializedName("tiktok")
    TIKTOK("tiktok"),

    @SerializedName("linkedin")
    LINKEDIN("linkedin");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcels the constant name, such as "TIKTOK", rather than value.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<OauthApplication> {
        override fun createFromParcel(parcel: Parcel): OauthApplication {
            // valueOf needs the exact constant name. A null or unknown string throws.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OauthApplication?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OauthApplication> = Creator()
    }
}
