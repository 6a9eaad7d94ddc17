/*
 * Shows TicketEvent items in a RecyclerView through ListAdapter. Each row is sized to 70% of the
 * screen width when it is created, and EventsViewHolder.bind fills in the cover, the name and the
 * formatted start date. Taps pass the item at the holder's current adapter position to the
 * listener. The first and last items get wider outer margins than inner ones, and holders are
 * recycled, so bind recomputes the margins every time.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.IdentityEventListItemBinding
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.util.TimeFormatter.toDateString
import net.garvolia.android.util.UIUtil

class IdentityEventsAdapter(
    private val context: Context,
    private val listener: NyxClickListener<TicketEvent>
) : ListAdapter<TicketEvent, IdentityEventsAdapter.EventsViewHolder>(
    NyxDiffCallback<TicketEvent>()
) {

    inner class EventsViewHolder(private val binding: IdentityEventListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        //init
        init {
            binding.root.setOnClickListener {
                // absoluteAdapterPosition is negative (NO_POSITION) while the holder is removed or
                // not yet laid out, and indexing currentList with it would throw.
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                listener.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }
        //binding
        fun bind(data: TicketEvent) {
            //cover image
            binding.coverview.setImageResource(data.coverImage.url)
            //name and date
            binding.nameView.text = data.name
            binding.dateView.text = data.startTime.toDateString(
                "EEEE, MMMM d"
            )
            //margin
            binding.rootView.layoutParams = (binding.rootView.layoutParams as RecyclerView.LayoutParams).apply {
                // Uses the holder's own position, not the bound item. With 3 items, position 0
                // gets 16dp start and 8dp end, position 2 gets 8dp start and 16dp end, and
                // position 1 gets 8dp on both sides. With a single item the first branch matches,
                // so its end margin stays 8dp.
                when (this@EventsViewHolder.absoluteAdapterPosition) {
                    0 -> setMargins(SizeCalculator.getDpToPx(16), 0, SizeCalculator.getDpToPx(8), 0)
                    currentList.size - 1 -> setMargins(SizeCalculator.getDpToPx(8), 0, SizeCalculator.getDpToPx(16), 0)
                    else -> setMargins(SizeCalculator.getDpToPx(8), 0, SizeCalculator.getDpToPx(8), 0)
                }
            }
            //alpha animation
            binding.rootView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> { view.alpha = .5f}
                    MotionEvent.ACTION_UP -> {view.alpha = 1f}
                    MotionEvent.ACTION_CANCEL -> {view.alpha = 1f}
                }
                // Returning false leaves the touch unconsumed, so the click listener set in init
                // still fires after the alpha change.
                false
            }
        } //end of bind
    } //end of view holder

    //holder creation
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
        val binding = IdentityEventListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        // The width is set per holder at creation, for example a 1080px-wide screen gives rows
        // 756px wide. Height and other parameters come from the inflated layout.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = (UIUtil.getScreenWidth() * .7).toInt()
        }
        return EventsViewHolder(binding)
    }

    //binding
    override fun getItemCount(): Int {
        return currentList.size
    }
    override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
        holder.bind(currentList[position])
    }
}
