/*
 * Holds opening-hours data read from JSON through Gson: a date range, today's entry and one entry
 * per weekday. It is Parcelable, so it can pass between Android components.
 */
package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpeningHoursWrapper(
    @SerializedName("date_from")
    private val dateFrom: String,
    @SerializedName("date_to")
    private val dateTo: String,
    @SerializedName("today")
    val today: OpeningHoursToday,
    @SerializedName("weekdays")
    val weekdays: OpeningHoursWeekdays
) : Parcelable {
    /**
     * Returns true as soon as any of the seven weekday entries has non-null openingHours; the
     * today entry is not checked.
     */
    fun hasAnyOpeningHours(): Boolean {
        return weekdays.mon.openingHours != null ||
                weekdays.tue.openingHours != null ||
                weekdays.wed.openingHours != null ||
                weekdays.thu.openingHours != null ||
                weekdays.fri.openingHours != null ||
                weekdays.sat.openingHours != null ||
                weekdays.sun.openingHours != null
    }
}
