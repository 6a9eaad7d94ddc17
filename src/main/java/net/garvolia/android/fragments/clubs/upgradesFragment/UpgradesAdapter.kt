/*
 * Shows Upgrade items in a RecyclerView and diffs each submitted list with NyxDiffCallback. Each
 * row shows the upgrade's name, its image, the monthly price of its cheapest plan with a per-month
 * label, and a current-membership label when the upgrade's id equals currentMembershipId. Taps
 * send the tapped Upgrade to the listener. The disabled field is read on every tap, so setting it
 * takes effect at once. currentMembershipId is read only in bind, so rows already on screen keep
 * their label until they are rebound.
 */
package net.garvolia.android.fragments.clubs.upgradesFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.garvolia.android.R
import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.UpgradeListItemBinding
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.NumberFormatter
import net.garvolia.android.views.NyxTextView
import net.garvolia.android.views.NyxTextViewModel

class UpgradesAdapter(
    private val context: Context,
    private val listener: NyxClickListener<Upgrade>
) : ListAdapter<Upgrade, UpgradesAdapter.UpgradeViewHolder>(NyxDiffCallback()) {

    /**
     * While true, row taps are dropped before they reach the listener.
     */
    var disabled: Boolean = false
    /**
     * Compared with each Upgrade's id in bind to decide which row shows the current label.
     */
    var currentMembershipId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeViewHolder {
        val binding = UpgradeListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return UpgradeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UpgradesAdapter.UpgradeViewHolder, position: Int) {
        // Reads from currentList, the list last submitted to the ListAdapter, so item count and
        // binding always use the same data.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

    inner class UpgradeViewHolder(private val binding: UpgradeListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                if (disabled)
                    return@setOnClickListener

                // absoluteAdapterPosition is negative when the holder has no adapter position, for
                // example while its item is being removed, so such taps are ignored instead of
                // indexing the list with -1.
                if (absoluteAdapterPosition >= 0)
                    listener.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }

        fun bind(data: Upgrade) {
            with(binding) {
                nameView.model = NyxTextViewModel(
                    value = UIEntry(data.name)
                )
                // Holders are recycled, so any pending load for this ImageView is cancelled before
                // the new image is requested.
                Picasso.get().cancelRequest(imageView)

                Picasso.get()
                    .load(data.image.url)
                    .into(imageView)

                // The price is the cheapest plan's monthlyAmount formatted with
                // NumberFormatter.toCurrency. It is passed, together with that plan's currency,
                // into the list-item price string.
                val cheapestPlan = data.cheapestPlan()
                val price = with(NumberFormatter) { cheapestPlan.monthlyAmount.toCurrency() }

                priceView.model = NyxTextViewModel(
                    value = UIEntry(
                        context.getString(
                            R.string.fragment_upgrades_upgrade_list_item_price,
                            cheapestPlan.currency,
                            price
                        )
                    )
                )

                periodView.model = NyxTextViewModel(
                    value = UIEntry(context.getString(R.string.fragment_upgrades_upgrade_item_period_month))
                )

                // Only visibility is set on this model: rows whose id differs from
                // currentMembershipId are GONE.
                currentLabelView.model = NyxTextViewModel(
                    visibility = UIEntry(
                        if (data.id == currentMembershipId)
                            NyxVisibility.VISIBLE
                        else
                            NyxVisibility.GONE
                    )
                )
            }
        }
    }
}
