/*
 * Holds one row of a weekly opening-hours list, covering either a single day or a run from
 * firstDay to lastDay, and lets it be passed through a Parcel. writeToParcel and createFromParcel
 * must stay in step field by field: id, the firstDay name, a 0/1 flag followed by the lastDay name
 * only when the flag is 1, the same flag scheme for minimumAge, then the start and end times.
 * isTheSame compares only the age and the times, so entries for different days can still count as
 * the same.
 */
package net.garvolia.android.views.opening_hours

import android.os.Parcel
import android.os.Parcelable

import net.garvolia.android.entity.data.ResourceWithId

data class OpeningHoursEntry(
    private val id: String,
    val firstDay: WeekdayKey,
    var lastDay: WeekdayKey?,
    val minimumAge: Int?,
    val startTime: String,
    val endTime: String
): Parcelable, ResourceWithId {

    override fun getResourceId() = id

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpeningHoursEntry> {

            override fun createFromParcel(source: Parcel) =
                OpeningHoursEntry(
                    source.readString()!!,
                    WeekdayKey.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else WeekdayKey.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString()!!,
                    source.readString()!!
                )

            override fun newArray(size: Int): Array<OpeningHoursEntry?> =
                arrayOfNulls(size)
        }

        /**
         * Ignores id and both days, so a Monday entry and a Tuesday entry with equal age and times
         * return true.
         */
        fun isTheSame(first: OpeningHoursEntry, second: OpeningHoursEntry): Boolean {
            if (first.minimumAge != second.minimumAge) {
                return false
            }
            if (first.startTime != second.startTime) {
                return false
            }
            if (first.endTime != second.endTime) {
                return false
            }
            return true
        }
    }

    override fun describeContents() = 0

    /**
     * The order of writes here must match the read order in CREATOR exactly, or later fields are
     * read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstDay.name)

        if (lastDay == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeString(lastDay!!.name)
        }

        if (minimumAge == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(minimumAge)
        }
        out.writeString(startTime)
        out.writeString(endTime)
    }
}
