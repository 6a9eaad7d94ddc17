/*
 * Collects editable profile fields (address, birthday, city, country, zip and picture) as nullable
 * strings for JSON and copies them through an Android Parcel. Address, city and zip can change
 * after construction through setters, and country is a public var. writeToParcel emits all six
 * strings in the order the Parcel constructor reads them.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EditProfile(
    @SerializedName("address") private var address: String?,
    @SerializedName("birthday") private var birthday: String?,
    @SerializedName("city") private var city: String?,
    @SerializedName("country") var country: String?,
    @SerializedName("zip") private var zip: String?,
    @SerializedName("profile_picture") private val profilePicture: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    fun setAddress(address: String?) {
        this.address = address
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun setZip(zip: String?) {
        this.zip = zip
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(birthday)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(zip)
        // profilePicture defaults to null, so callers can build the object without a picture. Gson
        // under its default settings leaves a null field's key out of the JSON.
        dest.writeString(profilePicture)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EditProfile> {
        override fun createFromParcel(source: Parcel): EditProfile {
            return EditProfile(source)
        }

        override fun newArray(size: Int) = arrayOfNulls<EditProfile>(size)
    }
}
