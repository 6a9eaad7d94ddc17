/*
 * Shows today's status as a door icon, a colored status line and an optional minimum-age row, all
 * set up by assigning wrapper. The setter picks one of three states. With no openingHours, or when
 * neither open nor willOpen is set, the view shows closed in the danger color. When open it shows
 * the close time in the success color. When willOpen it shows the open time in the warning color.
 * The age row appears only in the open and will-open states, and only when minimumAge is non-null.
 * Assigning null stores it but leaves the views as they were last populated.
 */
package net.garvolia.android.views.opening_hours

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import net.garvolia.android.R
import net.garvolia.android.databinding.OpeningHoursTodayViewBinding
import net.garvolia.android.entity.data.OpeningHoursToday

class OpeningHoursTodayView(context: Context, attrSet: AttributeSet): ConstraintLayout(context, attrSet) {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this ConstraintLayout as
     * soon as the view is built.
     */
    val binding = OpeningHoursTodayViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var wrapper: OpeningHoursToday? = null
        set(value) {
            field = value
            value?.let {
                // Without opening hours there is no time to show, so the view falls back to the
                // closed state; the return leaves the setter because let is inline.
                if (it.openingHours == null) {
                    populateMinimumsAge(null)
                    populateClosed()
                    return
                }
                // open is checked before willOpen, so if both are true the open state wins.
                if (it.open) {
                    populateMinimumsAge(it.openingHours.minimumAge)
                    binding.currentStatusIconView.text = context.getString(R.string.icon_door_open)
                    binding.currentStatusView.apply {
                        text = context.getString(
                            R.string.opening_hours_today_view_open,
                            it.openingHours.closeTime
                        )
                        setTextColor(ContextCompat.getColor(context, R.color.success))
                    }
                }
                else if (it.willOpen) {
                    populateMinimumsAge(it.openingHours.minimumAge)
                    binding.currentStatusIconView.text = context.getString(R.string.icon_door_closed)
                    binding.currentStatusView.apply {
                        text = context.getString(
                            R.string.opening_hours_today_view_will_open,
                            it.openingHours.openTime
                        )
                        setTextColor(ContextCompat.getColor(context, R.color.warning))
                    }
                }
                else {
                    populateMinimumsAge(null)
                    populateClosed()
                }
            }
        }

    /**
     * Icon and text are hidden or shown together so the age row never appears half-filled.
     */
    private fun populateMinimumsAge(minimumAge: Int?) {
        if (minimumAge == null) {
            binding.ageIconView.visibility = View.GONE
            binding.ageView.visibility = View.GONE
        }
        else {
            binding.ageIconView.visibility = View.VISIBLE
            binding.ageView.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.opening_hours_today_view_age, minimumAge)
            }
        }
    }

    private fun populateClosed() {
        binding.currentStatusIconView.text = context.getString(R.string.icon_door_closed)
        binding.currentStatusView.apply {
            text = context.getString(R.string.opening_hours_today_view_closed)
            setTextColor(ContextCompat.getColor(context, R.color.dangerColor))
        }
    }
}
