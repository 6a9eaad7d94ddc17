/*
 * Describes a payment plan read from JSON and turns its price into per-month and per-year figures,
 * using the interval and its count. The price is treated as hundredths of a currency unit. Both
 * figures are recomputed on every access from the immutable fields.
 */
package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import net.garvolia.android.entity.PaymentPlanInterval

@Parcelize
data class PaymentPlan(
    @SerializedName("id")
    val id: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("available")
    private val available: Boolean,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("interval")
    val interval: PaymentPlanInterval,
    @SerializedName("interval_count")
    val intervalCount: Int
) : Parcelable, ResourceWithId {

    override fun getResourceId(): String = id

    /**
     * Daily and weekly plans are first scaled to a yearly total of 365 days or 52 weeks, then
     * split over 12 months; for example, amount 1000, DAY, count 1 gives 10.0 * 365 / 12 ≈ 304.17.
     */
    val monthlyAmount: Double
        get() {
            var monthlyAmount = amount / 100.0
            val divider: Double
            when (interval) {
                PaymentPlanInterval.DAY -> {
                    monthlyAmount = (monthlyAmount / intervalCount) * 365
                    divider = 12.0
                }
                PaymentPlanInterval.WEEK -> {
                    monthlyAmount = (monthlyAmount / intervalCount) * 52
                    divider = 12.0
                }
                PaymentPlanInterval.MONTH -> {
                    // Monthly plans skip the yearly step; amount 3000 with count 3 gives 30.0 / 3
                    // = 10.0.
                    divider = intervalCount.toDouble()
                }
                PaymentPlanInterval.YEAR -> {
                    divider = 12.0
                }
            }
            return monthlyAmount / divider
        }

    /**
     * Scales the price for one interval up to a whole year; for example, amount 500, WEEK, count 2
     * gives 5.0 / 2 * 52 = 130.0.
     */
    val yearlyAmount: Double
        get() {
            val yearlyAmount = amount / 100.0
            return when (interval) {
                PaymentPlanInterval.DAY ->
                    (yearlyAmount / intervalCount) * 365
                PaymentPlanInterval.WEEK ->
                    (yearlyAmount / intervalCount) * 52
                PaymentPlanInterval.MONTH ->
                    (yearlyAmount / intervalCount) * 12
                PaymentPlanInterval.YEAR ->
                    (yearlyAmount / intervalCount)
            }
        }
}
