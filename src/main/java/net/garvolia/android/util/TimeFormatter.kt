package net.garvolia.android.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates for display in the device's locale. API times are Unix seconds.
 */
object TimeFormatter {

    fun toDateString(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    fun toDateString(time: Long, pattern: String, timeZone: TimeZone = TimeZone.getDefault()): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = timeZone }
            .format(Date(time * 1000))

    fun Long.toDateString(pattern: String = "MMM d, yyyy"): String = toDateString(this, pattern, TimeZone.getDefault())

    /**
     * How long ago the time was, e.g. "5 minutes ago" or "2 days ago".
     */
    fun getTimePasted(time: Long): String =
        DateUtils.getRelativeTimeSpanString(
            time * 1000,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
}
