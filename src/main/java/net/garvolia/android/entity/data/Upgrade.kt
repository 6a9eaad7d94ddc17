/*
 * Describes a purchasable upgrade with perks and payment plans, mapped by Gson names, parcelled
 * for passing between components, and exposing its id through ResourceWithId. Plans are ranked by
 * yearlyAmount, and nested objects are written inline while lists are written as a count followed
 * by their elements.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Upgrade(@SerializedName("id") val id: String,
                   @SerializedName("name") val name: String,
                   @SerializedName("description") val description: String,
                   @SerializedName("entry") private val entry: Entry,
                   @SerializedName("image") val image: NyxImage,
                   @SerializedName("payment_plans_last_edit") val lastEdit: Long,
                   @SerializedName("perks") val perks: ArrayList<Perk>,
                   @SerializedName("plans") val plans: ArrayList<PaymentPlan>) : Parcelable, ResourceWithId {
    /**
     * With an empty plans list, this and mostExpensivePlan throw IndexOutOfBoundsException.
     */
    fun cheapestPlan() = this.plansLowToHigh()[0]
    fun mostExpensivePlan() = this.plansLowToHigh()[this.plansLowToHigh().size - 1]
    /**
     * Returns a new sorted list and leaves plans as it is. sortedBy is stable, so ties keep their
     * original order. For yearly amounts 120, 60 and 90, the result is 60, 90, 120: cheapestPlan
     * gives 60 and mostExpensivePlan gives 120.
     */
    fun plansLowToHigh() = arrayListOf(*this.plans.sortedBy { it.yearlyAmount }.toTypedArray())
    override fun getResourceId() = this.id

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@Upgrade.id)
        writeString(this@Upgrade.name)
        writeString(this@Upgrade.description)
        // Entry and image have no null marker, so the creator always builds both.
        this@Upgrade.entry.writeToParcel(parcel, flags)
        this@Upgrade.image.writeToParcel(parcel, flags)
        writeLong(this@Upgrade.lastEdit)
        // The size comes first so the reader knows how many elements to pull. Two perks write 2,
        // then each perk.
        writeInt(this@Upgrade.perks.size)
        this@Upgrade.perks.forEach { it.writeToParcel(parcel, flags) }
        writeInt(this@Upgrade.plans.size)
        this@Upgrade.plans.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Upgrade> = object : Parcelable.Creator<Upgrade> {
            override fun createFromParcel(parcel: Parcel) = Upgrade(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Entry.CREATOR.createFromParcel(parcel),
                    NyxImage.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readInt().let { count -> ArrayList<Perk>(count).apply { repeat(count) { add(parcelableCreator<Perk>().createFromParcel(parcel)) } } },
                    parcel.readInt().let { count -> ArrayList<PaymentPlan>(count).apply { repeat(count) { add(parcelableCreator<PaymentPlan>().createFromParcel(parcel)) } } })

            override fun newArray(size: Int) = arrayOfNulls<Upgrade>(size)
        }
    }
}
