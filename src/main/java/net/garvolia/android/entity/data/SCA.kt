/*
 * Holds the SCA data that Gson decodes from JSON by the SerializedName keys, and lets it cross
 * Android Parcel boundaries. writeToParcel and CREATOR.createFromParcel must agree field for field
 * on order and type, because a Parcel carries no field names.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.garvolia.android.entity.SCAStatus

data class SCA(
    @SerializedName("client_secret")  val clientSecret: String,
    @SerializedName("payment_method") private val paymentMethod: String?,
    @SerializedName("status")         val status: SCAStatus,
    @SerializedName("stripe_account") private val stripeAccount: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(clientSecret)
        out.writeString(paymentMethod)
        // The enum travels as its constant name, and valueOf on read throws if the name is not a
        // constant of SCAStatus.
        out.writeString(status.name)
        out.writeString(stripeAccount)
    }

    companion object CREATOR : Parcelable.Creator<SCA> {

        override fun createFromParcel(parcel: Parcel): SCA {
            return SCA(
                clientSecret = parcel.readString()!!,
                paymentMethod = parcel.readString(),
                status = SCAStatus.valueOf(parcel.readString()!!),
                stripeAccount = parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SCA>(size)
    }
}
