package net.garvolia.android.views.opening_hours

import android.content.Context

import net.garvolia.android.R

/**
 * Declaration order fixes the MON-to-SUN iteration that WeekdaysHoursView merges over. Names are
 * written to parcels, so renaming one breaks valueOf on read.
 */
enum class WeekdayKey(private val index: Int) {
    MON(1),
    TUE(2),
    WED(3),
    THU(4),
    FRI(5),
    SAT(6),
    SUN(7);

    fun localize(context: Context): String {
        return localize(this, context)
    }

    companion object {
        fun localize(type: WeekdayKey, context: Context): String =
            when (type) {
                MON -> context.getString(R.string.mon)
                TUE -> context.getString(R.string.tue)
                WED -> context.getString(R.string.wed)
                THU -> context.getString(R.string.thu)
                FRI -> context.getString(R.string.fri)
                SAT -> context.getString(R.string.sat)
                SUN -> context.getString(R.string.sun)
            }
    }
}
