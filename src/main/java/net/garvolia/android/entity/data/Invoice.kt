/*
 * Holds a billing invoice that Gson parses from snake_case JSON, including nested card, lines,
 * status and venue objects, and parcels it as a flat sequence of primitives and nested records.
 * The reader rebuilds the invoice by consuming values in exactly the order writeToParcel produced
 * them. The optional card and the lines list each carry a leading int, so the reader knows what
 * follows.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import net.garvolia.android.entity.InvoiceStatus

data class Invoice (
        @SerializedName("amount_due")       val amountDue: Int,
        @SerializedName("amount_paid")      val amountPaid: Int,
        @SerializedName("amount_refunded")  val amountRefunded: Int,
        @SerializedName("amount_total")     val amountTotal: Int,
        @SerializedName("attempted")        val attempted: Boolean,
        @SerializedName("card")             val card: CreditCard?,
        @SerializedName("created_time")     val createdTime: Long,
        @SerializedName("currency")         val currency: String,
        @SerializedName("id")               val id: String,
        @SerializedName("invoice_number")   val invoiceNumber: String,
        @SerializedName("lines")            val lines: ArrayList<InvoiceLine>,
        @SerializedName("pdf_link")         val pdfLink: String?,
        @SerializedName("status")           val status: InvoiceStatus,
        @SerializedName("venue")            val venue: Venue
) : Parcelable, ResourceWithId {

    override fun getResourceId(): String = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amountDue)
        parcel.writeInt(amountPaid)
        parcel.writeInt(amountRefunded)
        parcel.writeInt(amountTotal)

        // attempted is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (attempted) 1 else 0)

        // A presence flag precedes the optional card. A 0 alone means no card; a 1 is followed by
        // the card's own fields, which the reader hands to CreditCard.CREATOR only after it sees
        // 1.
        if (card == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            card.writeToParcel(parcel, flags)
        }

        parcel.writeLong(createdTime)
        parcel.writeString(currency)
        parcel.writeString(id)
        parcel.writeString(invoiceNumber)

        // The line count comes first. For two lines, the parcel holds 2 and then two InvoiceLine
        // records, each made of amount, description and quantity.
        parcel.writeInt(lines.size)
        for (line in lines) {
            line.writeToParcel(parcel, flags)
        }

        parcel.writeString(pdfLink)
        status.writeToParcel(parcel, flags)
        venue.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Invoice> {
            override fun createFromParcel(parcel: Parcel): Invoice {
                // Constructor arguments are evaluated left to right, so each read lines up with
                // its matching write. The three string reads after createdTime use !!, so they
                // throw if a null was stored.
                return Invoice(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else CreditCard.CREATOR.createFromParcel(parcel),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt().let { linesSize ->
                            ArrayList<InvoiceLine>(linesSize).apply {
                                // Reads exactly linesSize records into a list preallocated to that
                                // size; a count of 0 yields an empty list.
                                for (i in 0 until linesSize) {
                                    add(InvoiceLine.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.readString(),
                        InvoiceStatus.CREATOR.createFromParcel(parcel),
                        Venue.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Invoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
