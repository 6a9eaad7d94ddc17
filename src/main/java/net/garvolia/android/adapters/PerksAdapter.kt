/*
 * Shows perks in a RecyclerView, reading every row from the ListAdapter's current list, which
 * NyxDiffCallback diffs on updates. A row view is inflated in onCreateViewHolder and filled by
 * bind. bind first hides the usage views for static perks, then uses the adapter's mode to pick
 * populateUsable or populatePreview; both of those share populateResetInterval. The mode is set at
 * construction and its setter is private, so all rows of one adapter follow the same rules. A
 * click sends the perk at the holder's current position to the optional listener.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.RowPerkItemBinding
import net.garvolia.android.entity.PerkAdapterMode
import net.garvolia.android.entity.PerkIntervalReset
import net.garvolia.android.entity.data.Perk

/**
 * Simple adapter to display a list of perks
 */
class PerksAdapter(private val context: Context,
                   mode: PerkAdapterMode,
                   private val listener: NyxClickListener<Perk>? = null): ListAdapter<Perk, PerksAdapter.PerkViewHolder>(
    NyxDiffCallback()) {
    /**
     * Readable from outside but writable only inside this class, and nothing shown here reassigns
     * it after construction.
     */
    var mode: PerkAdapterMode = mode
        private set

    init {
        // Stable ids let RecyclerView match existing views to perks across list updates; the ids
        // come from getItemId.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: PerkViewHolder, position: Int) {
        val perk = currentList[position]
        holder.bind(perk)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerkViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = RowPerkItemBinding.inflate(inflater, parent, false)
        return PerkViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemId(position: Int): Long {
        val perk = currentList[position]
        // The item id is perk.id's hashCode widened to Long, so equal perk ids always map to the
        // same item id.
        return perk.id.hashCode().toLong()
    }

    inner class PerkViewHolder(private val binding: RowPerkItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // absoluteAdapterPosition is negative (NO_POSITION) while the holder is not bound
                // or is being removed, so the click is dropped instead of indexing currentList
                // with -1.
                if (absoluteAdapterPosition < 0) {
                    return@setOnClickListener
                }
                // The perk is looked up at click time rather than captured in bind, so it is
                // whatever perk the row currently shows.
                listener?.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }

        fun bind(perk: Perk) {

            binding.imageView.setImageResource(perk.image.url)
            binding.nameView.text = perk.name
            binding.itemDescriptionView.text = perk.description
            // Holders are recycled, so these views may still be visible from an earlier perk. For
            // non-static perks in USABLE or PREVIEW mode, the populate methods make them visible
            // again.
            if (perk.isStatic()) {
                binding.usesLeftDescriptionView.isVisible = false
                binding.usesLeftCountView.isVisible = false
                binding.resetIntervalView.isVisible = false
            }

            // Any other mode sets only the image, name and description, plus the hiding done above
            // for static perks.
            when (mode) {
                PerkAdapterMode.USABLE -> {
                    populateUsable(perk)
                }

                PerkAdapterMode.PREVIEW -> {
                    populatePreview(perk)
                }

                else -> {}
            }
        }

        private fun populateUsable(perk: Perk) = binding.run {
            // Set again on every bind; populatePreview sets the background to null instead.
            root.background = ContextCompat.getDrawable(context, R.drawable.selectable_background)

            if (!perk.isStatic()) {
                usesLeftDescriptionView.apply {
                    isVisible = true
                    text = this.context.getString(R.string.perk_list_item_usage_left_header)
                }
                usesLeftCountView.apply {
                    isVisible = true
                    // Shows uses left in the current interval against the total quantity. For
                    // example, getUsesLeftInterval() of 2 and quantity of 5 fill the two format
                    // arguments with 2 and 5.
                    text = this.context.getString(R.string.perk_list_item_uses_left_count, perk.getUsesLeftInterval(), perk.quantity)
                }

                populateResetInterval(perk)
            }

            when {
                // The combined case must come first; otherwise a perk with both a daily max and
                // notAfter would only get the daily-max text. The first count picks the plural
                // form: 1 use left today selects the "one" form, and then 1 and notAfter fill the
                // format arguments.
                perk.hasDailyMax() && perk.hasNotAfter() -> {
                    usesLeftTodayView.apply {
                        isVisible = true
                        text = this.context.resources.getQuantityString(R.plurals.perk_list_item_uses_left_today_before, perk.getUsesLeftToday(), perk.getUsesLeftToday(), perk.notAfter)
                    }
                }
                perk.hasDailyMax() -> {
                    usesLeftTodayView.apply {
                        isVisible = true
                        text = this.context.resources.getQuantityString(R.plurals.perk_list_item_uses_left_today, perk.getUsesLeftToday(), perk.getUsesLeftToday())
                    }
                }
                perk.hasNotAfter() -> {
                    usesLeftTodayView.apply {
                        isVisible = true
                        text = this.context.resources.getString(R.string.perk_list_item_available_before_time, perk.notAfter)
                    }
                }
                else -> {
                    // Hidden explicitly because a recycled holder may have shown this view for a
                    // previous perk.
                    usesLeftTodayView.isVisible = false
                }
            }
        }

        private fun populatePreview(perk: Perk) = binding.run {
            root.background = null

            if (!perk.isStatic()) {
                usesLeftDescriptionView.apply {
                    isVisible = true
                    text = this.context.getString(R.string.perk_list_item_uses_header)
                }
                usesLeftCountView.apply {
                    isVisible = true
                    // Preview shows the perk's total quantity as plain text rather than how many
                    // uses are left.
                    text = perk.quantity.toString()
                }

                populateResetInterval(perk)
            }

            when {
                perk.hasDailyMax() && perk.hasNotAfter() -> {
                    usesLeftTodayView.apply {
                        isVisible = true
                        // In preview the daily texts are built from quantity, not
                        // getUsesLeftToday, so they show the full allowance regardless of what has
                        // been used.
                        text = this.context.resources.getQuantityString(R.plurals.perk_list_item_uses_each_day_before, perk.quantity, perk.quantity, perk.notAfter)
                    }
                }
                perk.hasDailyMax() -> {
                    usesLeftTodayView.apply {
                        isVisible = true
                        text = this.context.resources.getQuantityString(R.plurals.perk_list_item_uses_each_day, perk.quantity, perk.quantity)
                    }
                }
                perk.hasNotAfter() -> {
                    usesLeftTodayView.apply {
                        isVisible = true
                        text = this.context.resources.getString(R.string.perk_list_item_available_before_time, perk.notAfter)
                    }
                }
                else -> {
                    usesLeftTodayView.isVisible = false
                }
            }
        }

        private fun populateResetInterval(perk: Perk) = binding.run {
            // Values other than the four listed, such as null, hide the label, so a recycled row
            // never keeps an earlier perk's reset text.
            when (perk.intervalResets) {
                PerkIntervalReset.DAY -> {
                    resetIntervalView.apply {
                        text = this.context.getString(R.string.resets_daily)
                        isVisible = true
                    }
                }
                PerkIntervalReset.WEEK -> {
                    resetIntervalView.apply {
                        text = this.context.getString(R.string.resets_weekly)
                        isVisible = true
                    }
                }
                PerkIntervalReset.MONTH -> {
                    resetIntervalView.apply {
                        text = this.context.getString(R.string.resets_monthly)
                        isVisible = true
                    }
                }
                PerkIntervalReset.YEAR -> {
                    resetIntervalView.apply {
                        text = this.context.getString(R.string.resets_annually)
                        isVisible = true
                    }
                }
                else -> {
                    resetIntervalView.isVisible = false
                }
            }
        }
    }
}
