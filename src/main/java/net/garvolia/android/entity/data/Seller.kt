/*
 * Holds a seller that Gson decodes from JSON, and flattens it, with its Company and Logo, into one
 * Parcel stream.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Seller(
    @SerializedName("id")        val id: String,
    @SerializedName("name")      val name: String,
    @SerializedName("company")   val company: Company,
    @SerializedName("info_email") private val email: String,
    @SerializedName("logo")      val logo: Logo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(id)
        out.writeString(name)
        // Company and Logo write their fields inline between the strings. createFromParcel reads
        // them back in this same order through their own creators, so moving a line on one side
        // and not the other shifts every later read.
        company.writeToParcel(out, flag)
        out.writeString(email)
        logo.writeToParcel(out, flag)
    }

    companion object CREATOR : Parcelable.Creator<Seller> {

        override fun createFromParcel(parcel: Parcel): Seller {
            return Seller(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                company = Company.CREATOR.createFromParcel(parcel),
                email = parcel.readString()!!,
                logo = Logo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Seller>(size)
    }
}
