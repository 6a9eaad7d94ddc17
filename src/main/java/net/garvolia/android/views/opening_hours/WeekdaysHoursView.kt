/*
 * Builds a weekly opening-hours list from an OpeningHoursWrapper and shows it in a RecyclerView
 * through WeekdaysAdapter. Assigning wrapper walks the days from Monday to Sunday. It makes one
 * entry per open day and folds each day into the previous row when that row has the same age and
 * times. A closed day breaks the run. The merged list is then submitted to the adapter. The
 * adapter is attached to the list view in init, so it is in place before any wrapper can be
 * assigned from outside.
 */
package net.garvolia.android.views.opening_hours

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.UUID

import net.garvolia.android.adapters.decorators.NyxSpacingDecorator
import net.garvolia.android.databinding.WeekdaysHoursViewBinding
import net.garvolia.android.entity.data.OpeningHours
import net.garvolia.android.entity.data.OpeningHoursWrapper

class WeekdaysHoursView(context: Context, attrSet: AttributeSet): ConstraintLayout(context, attrSet) {

    val binding = WeekdaysHoursViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    var wrapper: OpeningHoursWrapper? = null
        set(value) {
            field = value
            value?.let {
                val result = mutableListOf<OpeningHoursEntry>()
                var last: OpeningHoursEntry? = null
                // Example: Mon–Fri 9–17, Sat 10–14 and Sun closed. Mon adds a row, and Tue through
                // Fri only move that row's lastDay up to FRI. Sat differs, so it adds a second
                // row, and Sun resets last. The result is two rows, Mon–Fri and Sat.
                WeekdayKey.values().forEach { day ->
                    val entry: OpeningHoursEntry? = when (day) {
                        WeekdayKey.MON -> getEntryFromHours(day, wrapper!!.weekdays.mon.openingHours)
                        WeekdayKey.TUE -> getEntryFromHours(day, wrapper!!.weekdays.tue.openingHours)
                        WeekdayKey.WED -> getEntryFromHours(day, wrapper!!.weekdays.wed.openingHours)
                        WeekdayKey.THU -> getEntryFromHours(day, wrapper!!.weekdays.thu.openingHours)
                        WeekdayKey.FRI -> getEntryFromHours(day, wrapper!!.weekdays.fri.openingHours)
                        WeekdayKey.SAT -> getEntryFromHours(day, wrapper!!.weekdays.sat.openingHours)
                        WeekdayKey.SUN -> getEntryFromHours(day, wrapper!!.weekdays.sun.openingHours)
                    }
                    if (entry != null) {
                        // Merging changes lastDay on the newest row in result. last becomes the
                        // current day's entry, which has the same age and times, so the next
                        // comparison gives the same outcome.
                        last = if (last != null && OpeningHoursEntry.isTheSame(entry, last!!)) {
                            result[result.size - 1].lastDay = day
                            entry
                        }
                        else {
                            result += entry
                            entry
                        }
                    }
                    else {
                        // Clearing last stops days on either side of a closed day from merging, so
                        // Mon and Wed stay separate rows when Tue is closed.
                        last = null
                    }
                }

                adapter.submitList(result)
            } ?: return
        }
    /**
     * Declared after wrapper but set during construction, before init uses it.
     */
    private val adapter = WeekdaysAdapter(context)

    init {
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WeekdaysHoursView.adapter
            // Adds a spacing decoration of 6 between rows through NyxSpacingDecorator.
            addItemDecoration(NyxSpacingDecorator(verticalSpaceHeight = 6))
        }
    }

    /**
     * Returns null for a closed day. Otherwise it builds a one-day entry with a fresh random id,
     * so every assignment of wrapper produces new ids for all rows.
     */
    private fun getEntryFromHours(key: WeekdayKey, hours: OpeningHours?): OpeningHoursEntry? {
        hours ?: return null
        return OpeningHoursEntry(
            id = UUID.randomUUID().toString(),
            firstDay = key,
            lastDay = null,
            minimumAge = hours.minimumAge,
            startTime = hours.openTime,
            endTime = hours.closeTime
        )
    }
}
