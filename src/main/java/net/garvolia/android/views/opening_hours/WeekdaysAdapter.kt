/*
 * Turns a list of OpeningHoursEntry into RecyclerView rows. Each row shows a day label, an
 * optional minimum age and a start–end hours string. Rows are supplied through
 * ListAdapter.submitList and compared with NyxDiffCallback. Day names come from
 * WeekdayKey.localize using the adapter's context.
 */
package net.garvolia.android.views.opening_hours

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import net.garvolia.android.R
import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.databinding.WeekdayEntryViewBinding

class WeekdaysAdapter(
    private val context: Context
): ListAdapter<OpeningHoursEntry, WeekdaysAdapter.ViewHolder>(NyxDiffCallback()) {

    /**
     * Inner so bind can use the adapter's context for localized strings.
     */
    inner class ViewHolder(private val binding: WeekdayEntryViewBinding) 
        : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(data: OpeningHoursEntry) {
            // A single day shows just its name. A range joins the names with a dash, so MON with
            // lastDay FRI becomes the localized "Mon - Fri".
            binding.weekdaysView.text = if (data.lastDay == null) data.firstDay.localize(context)
                                        else "${data.firstDay.localize(context)} - ${data.lastDay!!.localize(context)}"
            binding.minimumAgeView.apply {
                if (data.minimumAge != null) {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.opening_hours_view_minimum_age, data.minimumAge)
                }
                else {
                    // GONE rather than INVISIBLE, so rows without an age take no space for it.
                    visibility = View.GONE
                }
            }
            binding.hoursView.text = binding.hoursView.context.getString(
                R.string.opening_hours_view_start_and_end_time,
                data.startTime,
                data.endTime
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from ListAdapter's currentList, which holds the last list passed to submitList.
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the holder's view to the parent
        // itself.
        val binding = WeekdayEntryViewBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() =
        currentList.count()

    override fun onCurrentListChanged(
        previousList: MutableList<OpeningHoursEntry>,
        currentList: MutableList<OpeningHoursEntry>
    ) {
        super.onCurrentListChanged(previousList, currentList)
    }
}
