/*
 * Lists an event's ticket types with price, ticket count and a description that each row can
 * expand or collapse. As a ListAdapter it reads rows from currentList, diffs updates with
 * NyxDiffCallback and takes stable ids from the hash of each entity's id. Prices are formatted
 * with the adapter-wide currency, which has to be set before any row binds. A row click reports
 * the entity together with its position to the listener.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.adapters.interfaces.NyxClickListenerWithIndex
import net.garvolia.android.databinding.EventTicketStatusItemBinding
import net.garvolia.android.entity.data.EventTicketStatusEntity
import net.garvolia.android.util.NumberFormatter.toCurrencyCents

class EventTicketStatusAdapter(
    private val context: Context,
    private val listener: NyxClickListenerWithIndex<EventTicketStatusEntity>
) : ListAdapter<EventTicketStatusEntity, EventTicketStatusAdapter.ViewHolder>(NyxDiffCallback()) {

    /**
     * Filled into every price string; bind reads it with !!, so a null value at bind time throws a
     * NullPointerException.
     */
    var currency: String? = null

    init {
        // Stable ids let RecyclerView match each holder to the same entity across list updates;
        // getItemId supplies those ids.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        EventTicketStatusItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = currentList.size

    /**
     * The entity id's Int hash is widened to Long to serve as the stable id.
     */
    override fun getItemId(position: Int): Long = currentList[position].id.hashCode().toLong()

    inner class ViewHolder(
        private val binding: EventTicketStatusItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Expansion state belongs to the holder, not to the data, so a reused holder would carry
        // over the state of its previous row; bind therefore resets it.
        private var isCollapsed: Boolean = true

        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                listener.onItemClicked(currentList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
        }

        fun bind(data: EventTicketStatusEntity) {
            binding.apply {
                ticketNameView.text = data.name
                priceView.text =
                    context.getString(
                        R.string.ticket_price,
                        currency!!,
                        data.price.toCurrencyCents()
                    )
                // A count of zero shows a dedicated text instead of "0".
                amountView.text =
                    if (data.numberOfTickets == 0) context.getString(
                        R.string.event_ticket_status_adapter_ticket_amount_none
                    ) else data.numberOfTickets.toString()
                descriptionView.text = data.description
                // Each bind starts collapsed: a down arrow and a single line of description.
                isCollapsed = true
                collapseButton.text = context.getString(R.string.icon_angle_down)
                descriptionView.maxLines = 1
                // The listener is replaced on every bind. Each tap flips between one line with a
                // down arrow and Int.MAX_VALUE lines with an up arrow, which leaves the
                // description unlimited.
                collapseButton.setOnClickListener {
                    isCollapsed = !isCollapsed
                    when (isCollapsed) {
                        true -> {
                            collapseButton.text = context.getString(R.string.icon_angle_down)
                            descriptionView.maxLines = 1
                        }
                        false -> {
                            collapseButton.text = context.getString(R.string.icon_angle_up)
                            descriptionView.maxLines = Int.MAX_VALUE
                        }
                    }
                }
            }
        }
    }
}
