/*
 * Shows ticket events in a RecyclerView, one card per event with cover, name, date, seller and
 * ticket count. NyxDiffCallback diffs list updates, and each event's stable ID comes from the hash
 * of its id. Tapping a card goes to listener and tapping the tickets button goes to
 * ticketsPreviewListener; both read the event at the holder's position when the tap happens.
 */
package net.garvolia.android.fragments.tickets.eventTicketsFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.EventTicketItemBinding
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.util.TimeFormatter

class EventTicketsAdapter(
    private val context: Context, private val listener: NyxClickListener<TicketEvent>,
    private val ticketsPreviewListener: NyxClickListener<TicketEvent>
) :
    ListAdapter<TicketEvent, EventTicketsAdapter.TicketEventOverviewViewHolder>(NyxDiffCallback()) {

    init {
        // Stable IDs require getItemId to give the same value for the same event across list
        // updates; here that value is the hash of the event's id.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: TicketEventOverviewViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TicketEventOverviewViewHolder {
        val binding =
            EventTicketItemBinding.inflate(LayoutInflater.from(context), parent, false)

        return TicketEventOverviewViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemId(position: Int): Long {
        return currentList[position]!!.id.hashCode().toLong()
    }

    inner class TicketEventOverviewViewHolder(private val binding: EventTicketItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // absoluteAdapterPosition is negative (NO_POSITION) while the holder is detached
                // or its item is being removed, so such taps are dropped instead of indexing the
                // list.
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                listener.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }


        /**
         * Counts the tickets across every ticket type, so types holding 2 and 3 tickets give 5,
         * and an event with no types gives 0.
         */
        private fun getTicketCount(event: TicketEvent): Int {
            var sum = 0

            for (ticketType in event.ticketTypes) {
                for (ignored in ticketType.tickets) {
                    sum++
                }
            }
            return sum
        }

        fun bind(data: TicketEvent) {
            val ticketCount = getTicketCount(data)
            binding.apply {

                coverImageView.setImageResource(data.coverImage.url)
                eventNameView.text = data.name
                dateView.text = TimeFormatter.toDateString(data.startTime, "EEE, MMM d yyyy")
                identityNameView.text = data.seller.name
                identityLogoView.setImageResource(data.seller.logo.url)
                ticketCountView.text = ticketCount.toString()
                // With no tickets the button is hidden, so the preview listener only fires for
                // events that have at least one ticket.
                ticketsButton.visibility = if (ticketCount == 0) View.GONE else View.VISIBLE
                ticketsButton.setOnClickListener {
                    if (absoluteAdapterPosition < 0) return@setOnClickListener
                    ticketsPreviewListener.onItemClicked(currentList[absoluteAdapterPosition])
                }
            }
        }
    }

}
