/*
 * Carries the payment method, plan id and plan edit time for an upgrade request, named for Gson
 * and parcelled with fields read in write order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpgradeIdentityRequestBody(@SerializedName("payment_method") private val paymentMethod: String?,
                                      @SerializedName("payment_plan") private val paymentPlanId: String?,
                                      @SerializedName("payment_plans_last_edit") private val paymentPlanLastEdit: Long?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(paymentMethod)
        writeString(paymentPlanId)
        // writeLong cannot store null, so a 0 or 1 marker records whether the value follows, and
        // the creator yields null on 0.
        if (paymentPlanLastEdit == null) writeInt(0) else {
            writeInt(1)
            writeLong(paymentPlanLastEdit)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeIdentityRequestBody> = object : Parcelable.Creator<UpgradeIdentityRequestBody> {
            override fun createFromParcel(parcel: Parcel) = UpgradeIdentityRequestBody(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<UpgradeIdentityRequestBody>(size)
        }
    }
}
