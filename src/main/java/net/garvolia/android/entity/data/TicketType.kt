/*
 * Describes one kind of ticket for an event, with its price, expiry fields and the Ticket objects
 * held under it, mapped from JSON by Gson. writeToParcel writes the scalar fields, with booleans
 * as 1 or 0, then the ticket count followed by each Ticket's own parcel data.
 * Creator.createFromParcel mirrors that order and rebuilds the list by calling Ticket.CREATOR
 * count times.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TicketType(@field:SerializedName("name")
                      val name: String,
                      @field:SerializedName("description")
                      val description: String,
                      @field:SerializedName("is_expired")
                      private val isExpired: Boolean,
                      @field:SerializedName("expires_time")
                      private val expiresTime: Long,
                      @field:SerializedName("membership_ticket")
                      private val isMembershipTicket: Boolean,
                      @field:SerializedName("price")
                      val price: Int,
                      @field:SerializedName("tickets")
                      val tickets: ArrayList<Ticket>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        out.writeInt(if (isExpired) 1 else 0)
        out.writeLong(expiresTime)
        out.writeInt(if (isMembershipTicket) 1 else 0)
        out.writeInt(price)
        // Writing the size before the tickets lets the reader rebuild the list; three tickets give
        // 3 followed by three Ticket records.
        out.writeInt(tickets.size)
        for (ticket in tickets) ticket.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<TicketType> {
        override fun createFromParcel(p: Parcel): TicketType {
            val name = p.readString()
            val description = p.readString()
            val isExpired = p.readInt() != 0
            val expiresTime = p.readLong()
            val isMembershipTicket = p.readInt() != 0
            val price = p.readInt()
            val ticketsCount = p.readInt()
            val tickets = ArrayList<Ticket>(ticketsCount)
            for (i in 0 until ticketsCount) {
                tickets.add(Ticket.CREATOR.createFromParcel(p))
            }
            // The name and description are asserted only here, after every field has been read, so
            // a null string throws once the whole record has been read.
            return TicketType(name!!, description!!, isExpired, expiresTime, isMembershipTicket, price, tickets)
        }

        override fun newArray(size: Int): Array<TicketType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketType> = Creator()
    }

}
