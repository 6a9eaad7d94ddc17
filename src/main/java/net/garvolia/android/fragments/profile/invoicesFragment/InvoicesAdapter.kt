/*
 * Shows invoices in a RecyclerView list, using NyxDiffCallback to work out how a new list differs
 * from the one on screen. Assigning invoices submits that list. Each row shows the invoice number,
 * the venue name and company, the creation date and the amount due. Tapping a row passes its
 * invoice to the listener unless disabled is set.
 */
package net.garvolia.android.fragments.profile.invoicesFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import net.garvolia.android.R
import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.InvoiceListItemBinding
import net.garvolia.android.entity.data.Invoice
import net.garvolia.android.util.NumberFormatter
import net.garvolia.android.util.TimeFormatter

class InvoicesAdapter(
        private val context: Context,
        private val listener: NyxClickListener<Invoice>
) : ListAdapter<Invoice, InvoicesAdapter.InvoiceViewHolder>(
        NyxDiffCallback()
) {

    /**
     * Checked on each tap, so changing it takes effect without rebinding rows.
     */
    var disabled = false

    /**
     * Setting this also submits the list to the ListAdapter. Binding, item count and clicks all
     * read currentList, not this list.
     */
    var invoices: ArrayList<Invoice> = ArrayList()
        set(value) {
            field = value
            submitList(value)
        }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val binding = InvoiceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InvoiceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Counting currentList keeps the count in step with the diffed list that ListAdapter
        // shows, which can lag behind the invoices field while a diff is running.
        return currentList.size
    }

    inner class InvoiceViewHolder(
            private val binding: InvoiceListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                if (disabled) return@setOnClickListener

                // absoluteAdapterPosition is NO_POSITION (-1) when the holder is being removed or
                // is not yet laid out, so this guard keeps currentList from being indexed with -1.
                if (absoluteAdapterPosition >= 0) {
                    listener.onItemClicked(currentList[absoluteAdapterPosition])
                }
            }
        }

        fun bind(data: Invoice) {
            binding.invoiceIdView.text = data.invoiceNumber.toString()

            binding.companyView.text = context.getString(R.string.fragment_invoice_list_item_company, data.venue.name, data.venue.company)
            binding.dateView.text = with(TimeFormatter) { data.createdTime.toDateString() }
            // amountDue is formatted as cents in the invoice's own currency.
            binding.priceView.text = with(NumberFormatter) { data.amountDue.toCurrencyCents(currency = data.currency) }
        }
    }
}
