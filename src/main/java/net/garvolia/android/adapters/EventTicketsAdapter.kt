/*
 * Renders a user's tickets for one event as cards. A card shows either a QR code for a ticket
 * still valid, or a refunded, used or expired status with the seller's logo. Event-wide text such
 * as name, seller address, currency and start time comes from ticketEvent, which is lateinit and
 * must be assigned before the first bind. Per-ticket fields come from each Ticket in the
 * ListAdapter's currentList, and stable ids come from the hash of each ticket id. On small phones,
 * judged once when the adapter is built, every detail text, header and divider is hidden, so only
 * the QR or status area of the card remains.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.databinding.FragmentTicketItemBinding
import net.garvolia.android.entity.data.Ticket
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.services.PhoneSizeService
import net.garvolia.android.util.NumberFormatter.toCurrencyCents
import net.garvolia.android.util.QrGenerator
import net.garvolia.android.util.TimeFormatter.toDateString
import net.garvolia.android.views.NyxIconViewModel

class EventTicketsAdapter(
    private val context: Context
) : ListAdapter<Ticket, EventTicketsAdapter.TicketViewHolder>(NyxDiffCallback()) {

    /**
     * Shared by every row; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticketEvent: TicketEvent

    /**
     * Computed once at construction, so every holder of this adapter takes the same branch in
     * bind.
     */
    private val isSmallPhone = PhoneSizeService.isSmallPhone(context)

    init {
        // Stable ids let RecyclerView keep each holder tied to the same ticket across submitted
        // lists; getItemId provides them.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder =
        TicketViewHolder(
            FragmentTicketItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = currentList.size

    /**
     * The ticket id's Int hash, widened to Long.
     */
    override fun getItemId(position: Int): Long = currentList[position].id.hashCode().toLong()

    inner class TicketViewHolder(
        private val binding: FragmentTicketItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Hides all detail text, headers and dividers but leaves the card body that holds the QR
        // image or the status. bind never sets these views visible again, and it does not need to,
        // because isSmallPhone is fixed for the adapter.
        private fun removeAllViewsExceptQr() {
            binding.apply {
                ticketNameView.visibility = View.GONE
                identityNameView.visibility = View.GONE
                addressView.visibility = View.GONE
                priceView.visibility = View.GONE
                dateView.visibility = View.GONE
                timeView.visibility = View.GONE

                qrDividerView.visibility = View.GONE

                ticketHeaderView.visibility = View.GONE
                identityHeaderView.visibility = View.GONE
                addressHeaderView.visibility = View.GONE
                topDividerView.visibility = View.GONE
                startDividerView.visibility = View.GONE
                endDividerView.visibility = View.GONE
                priceHeaderView.visibility = View.GONE
                dateHeaderView.visibility = View.GONE
                timeHeaderView.visibility = View.GONE
            }
        }

        // Gives the status text, status time and icon one shared color, so the three parts of a
        // status always match; the icon gets a model built with just the color argument.
        private fun setStatusColor(color: Int) {
            binding.apply {
                statusView.setTextColor(color)
                statusTimeView.setTextColor(color)
                statusIconView.setModel(
                    NyxIconViewModel(
                        iconColor = UIEntry(color)
                    )
                )
            }
        }

        // Switches between the two card modes. true shows the QR image and hides the logo and all
        // status parts. false shows the logo and status and makes the QR INVISIBLE, which keeps
        // its space in the layout instead of collapsing it.
        private fun showQrCodeImage(show: Boolean) {
            binding.apply {
                when (show) {
                    true -> {
                        qrImageView.visibility = View.VISIBLE
                        clubImageView.visibility = View.GONE
                        statusView.visibility = View.GONE
                        statusTimeView.visibility = View.GONE
                        statusIconView.setModel(
                            NyxIconViewModel(
                                visibility = UIEntry(NyxVisibility.GONE)
                            )
                        )
                    }
                    false -> {
                        qrImageView.visibility = View.INVISIBLE
                        clubImageView.visibility = View.VISIBLE
                        statusView.visibility = View.VISIBLE
                        statusTimeView.visibility = View.VISIBLE
                        statusIconView.setModel(
                            NyxIconViewModel(
                                visibility = UIEntry(NyxVisibility.VISIBLE)
                            )
                        )
                    }
                }
            }
        }

        fun bind(data: Ticket) {
            binding.apply {
                // Set on every bind, so a recycled card looks the same whichever ticket it held
                // before.
                cardView.setBackgroundResource(R.drawable.card_view_background_with_border)
                when (isSmallPhone) {
                    true -> {
                        removeAllViewsExceptQr()
                    }
                    else -> {
                        ticketNameView.text = data.name
                        identityNameView.text = ticketEvent.name
                        // The seller company's address and zip fill the two slots of the address
                        // template.
                        addressView.text = context.getString(
                            R.string.event_ticket_adapter_address,
                            ticketEvent.seller.company.address,
                            ticketEvent.seller.company.zip
                        )
                        // The header carries the event currency, while priceView holds only the
                        // formatted amount.
                        priceHeaderView.text = context.getString(
                            R.string.fragment_ticket_item_price_header,
                            ticketEvent.currency
                        )
                        priceView.text = data.price.toCurrencyCents()
                        // The date and the time both come from the event start, formatted as "MMM
                        // d" and "HH:mm", not from any per-ticket field.
                        dateView.text =
                            ticketEvent.startTime.toDateString("MMM d")
                        timeView.text =
                            ticketEvent.startTime.toDateString("HH:mm")
                    }
                }
                when {
                    data.refundedTime != null -> {
                        clubImageView.setImageResource(ticketEvent.seller.logo.url)
                        statusView.text =
                            context.getString(R.string.event_ticket_adapter_status_header_refunded)
                        statusTimeView.text =
                            data.refundedTime!!.toDateString("MMM d @ HH:mm")
                        statusIconView.setModel(
                            NyxIconViewModel(
                                icon = UIEntry(context.getString(R.string.icon_undo))
                            )
                        )
                        setStatusColor(context.getColor(R.color.ocean_blue))
                        showQrCodeImage(false)
                    }
                    // Used tickets show the use time in the success color with a checked-circle
                    // icon.
                    data.usedTime != null -> {
                        clubImageView.setImageResource(ticketEvent.seller.logo.url)
                        statusView.text =
                            context.getString(R.string.event_ticket_adapter_status_header_used)
                        statusTimeView.text =
                            data.usedTime!!.toDateString("MMM d @ HH:mm")
                        statusIconView.setModel(
                            NyxIconViewModel(
                                icon = UIEntry(context.getString(R.string.icon_checked_circle))
                            )
                        )
                        setStatusColor(context.getColor(R.color.success))
                        showQrCodeImage(false)
                    }
                    // Expired tickets show expiresTime, which is read directly without the null
                    // handling applied to the refund and use times.
                    data.isExpired -> {
                        clubImageView.setImageResource(ticketEvent.seller.logo.url)
                        statusView.text =
                            context.getString(R.string.event_ticket_adapter_status_header_expired)
                        statusTimeView.text =
                            data.expiresTime.toDateString("MMM d @ HH:mm")
                        statusIconView.setModel(
                            NyxIconViewModel(
                                icon = UIEntry(context.getString(R.string.icon_hour_glass_expired))
                            )
                        )
                        setStatusColor(context.getColor(R.color.warning))
                        showQrCodeImage(false)
                    }
                    else -> {
                        // Calling this first hides the logo and status parts that a reused holder
                        // may still show from an earlier status binding.
                        showQrCodeImage(true)
                        when {
                            // The QR bitmap is drawn in the ticket's color on the secondary
                            // background color and wrapped in a RoundedBitmapDrawable, whose
                            // corner radius of 4 is in pixels.
                            data.qrCode != null -> {
                                val resources = qrImageView.context.resources
                                val qrCode =
                                    RoundedBitmapDrawableFactory.create(
                                        resources,
                                        QrGenerator.generateQrCode(
                                            data.qrCode!!,
                                            data.color.hex,
                                            qrImageView.context.getColor(R.color.secondaryBackgroundColor)
                                        )
                                    )
                                qrCode.cornerRadius = 4f
                                qrImageView.setImageDrawable(qrCode)
                                qrImageView.visibility = View.VISIBLE
                            }
                            else -> qrImageView.setImageDrawable(null)
                        }
                    }
                }
            }
        }
    }
}
