/*
 * Shows countries as single-choice rows with a radio button, keeping the choice as an ISO code in
 * selectedCountryId rather than as a position. Binding compares each row's iso with that id to
 * check or clear its radio. A row click moves the id to the clicked country, asks RecyclerView to
 * redraw the previously chosen row, rebinds the clicked row directly and then hands the country to
 * the listener.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.SelectCountryListItemBinding
import net.garvolia.android.entity.data.Country

/**
 * The [CountriesAdapter] is the [RecyclerView.Adapter] for a list of [Country]'s
 *
 * @param context - the context
 * @param countries - the list of countries
 * @param selectedCountryId - the selected country's id
 * @param listener - the listener
 */
class CountriesAdapter(
    private val context: Context,
    var countries: ArrayList<Country>,
    private var selectedCountryId: String?,
    private val listener: NyxClickListener<Country>
) : RecyclerView.Adapter<CountriesAdapter.CountryViewHolder>() {

    /**
     * Holds the id chosen before the latest click; the click handler uses it only to find the row
     * whose radio must be cleared.
     */
    private var previousSelectedId: String? = null

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        countries[position].let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
        CountryViewHolder(
            SelectCountryListItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

    override fun getItemCount(): Int = countries.size

    inner class CountryViewHolder(
        private val binding: SelectCountryListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val radio = binding.selectCountryListItemRadio
        private val title = binding.selectCountryListItemTitle

        init {
            binding.root.setOnClickListener {
                // A negative position means the holder no longer maps to an adapter item, so the
                // click is ignored instead of indexing countries with it.
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                val item = countries[absoluteAdapterPosition]
                previousSelectedId = selectedCountryId
                selectedCountryId = item.iso
                if (previousSelectedId != null) {
                    // The old row is found by iso, not by a stored position, so it is found even
                    // if the list order changed; when the old id is missing from the list,
                    // indexOfFirst gives -1 and no row is redrawn.
                    val previousIndex = countries.indexOfFirst { it.iso == previousSelectedId }
                    if (previousIndex != -1) notifyItemChanged(previousIndex)
                }
                // The clicked row is rebound directly, so its radio turns on from the id that was
                // just updated.
                bind(item)
                listener.onItemClicked(countries[absoluteAdapterPosition])
            }
        }

        fun bind(data: Country) {
            // For example, iso "PL" and name "Poland" are shown as "(PL) Poland".
            title.text = "(${data.iso}) ${data.name}"
            when (data.iso == selectedCountryId) {
                true -> {
                    itemView.isSelected = true
                    radio.isChecked = true
                }
                false -> {
                    itemView.isSelected = false
                    radio.isChecked = false
                }
            }
        }
    }
}
