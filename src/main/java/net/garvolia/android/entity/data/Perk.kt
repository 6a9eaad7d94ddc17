/*
 * Models a perk read from JSON and works out how many uses remain. It combines the quantity
 * allowed per interval with an optional daily cap, where a maxPerDay of 0 means no cap.
 */
package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import net.garvolia.android.entity.PerkIntervalReset

@Parcelize
data class Perk(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("interval_resets")
    val intervalResets: PerkIntervalReset,
    @SerializedName("max_per_day")
    private val maxPerDay: Int,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("image")
    val image: NyxImage,
    @SerializedName("uses_in_interval")
    private val usesInInterval: Int,
    @SerializedName("uses_today")
    private val usesToday: Int,
    @SerializedName("not_after")
    val notAfter: String?,
    @SerializedName("available_now")
    val isAvailableNow: Boolean,
    @SerializedName("last_used_at")
    val lastUsedAt: Long?
) : Parcelable, ResourceWithId {

    override fun getResourceId(): String = id

    fun isStatic(): Boolean {
        return intervalResets == PerkIntervalReset.NEVER
    }

    fun hasDailyMax(): Boolean {
        return maxPerDay != 0
    }

    fun hasNotAfter(): Boolean {
        return notAfter != null
    }

    fun getUsesLeftInterval(): Int {
        return quantity - usesInInterval
    }

    fun getUsesLeftToday(): Int {
        // With a daily cap, returns the smaller of the daily and interval allowances; for example,
        // quantity 5, usesInInterval 2, maxPerDay 2, usesToday 1 gives min(1, 3) = 1, while
        // maxPerDay 0 gives 3.
        return if (hasDailyMax() && (maxPerDay - usesToday) <= getUsesLeftInterval()) {
            maxPerDay - usesToday
        } else {
            getUsesLeftInterval()
        }
    }

    fun hasRemainingUsesToday(): Boolean {
        // A used-up interval overrides any daily allowance, so the daily cap is checked only while
        // interval uses remain.
        if (quantity <= usesInInterval) return false

        return if (hasDailyMax()) {
            return maxPerDay > usesToday
        } else {
            true
        }
    }

    fun hasRemainingUsesPeriod(): Boolean {
        return quantity > usesInInterval
    }
}
