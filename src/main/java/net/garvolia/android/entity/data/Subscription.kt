/*
 * Holds a subscription and its payment plan decoded from JSON by Gson, and parcels them as one
 * flat stream. writeToParcel writes the scalars in declaration order, then the status name, then
 * the plan's own fields inline. createFromParcel must read them back in exactly that order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import net.garvolia.android.entity.SubscriptionStatus

data class Subscription(
    @SerializedName("id")               val id: String,
    @SerializedName("cancel_at_end")    val cancelAtEnd: Boolean,
    @SerializedName("canceled_by_venue") val canceledByVenue: Boolean,
    @SerializedName("created_time")     private val createdTime: Long,
    @SerializedName("needs_update")     private val needsUpdate: Boolean,
    @SerializedName("period_end")       val periodEnd: Long,
    @SerializedName("period_start")     val periodStart: Long,
    @SerializedName("status")           val status: SubscriptionStatus,
    @SerializedName("plan")             val paymentPlan: PaymentPlan
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(id)
        // Each Boolean is stored as an int, 1 for true and 0 for false, and is read back as true
        // for any non-zero value.
        out.writeInt(if (cancelAtEnd) 1 else 0)
        out.writeInt(if (canceledByVenue) 1 else 0)
        out.writeLong(createdTime)
        out.writeInt(if (needsUpdate) 1 else 0)
        out.writeLong(periodEnd)
        out.writeLong(periodStart)
        // Stored as the enum constant name, and valueOf on read throws for a name that
        // SubscriptionStatus lacks.
        out.writeString(status.name)
        paymentPlan.writeToParcel(out, flag)
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {

        override fun createFromParcel(parcel: Parcel): Subscription {
            // The plan comes last in the stream. It is read through the creator that
            // parcelableCreator obtains for PaymentPlan, which must read what
            // paymentPlan.writeToParcel wrote.
            return Subscription(
                id = parcel.readString()!!,
                cancelAtEnd = parcel.readInt() != 0,
                canceledByVenue = parcel.readInt() != 0,
                createdTime = parcel.readLong(),
                needsUpdate = parcel.readInt() != 0,
                periodEnd = parcel.readLong(),
                periodStart = parcel.readLong(),
                status = SubscriptionStatus.valueOf(parcel.readString()!!),
                paymentPlan = parcelableCreator<PaymentPlan>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Subscription>(size)
    }
}
