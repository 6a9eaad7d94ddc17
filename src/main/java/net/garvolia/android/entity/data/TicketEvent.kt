/*
 * Holds an event with its seller, optional location and list of ticket types, built by Gson from
 * the annotated JSON keys and copied through an Android Parcel. writeToParcel flattens the fields
 * in a fixed order and hands nested objects to their own writeToParcel. Creator.createFromParcel
 * reads them back in exactly that order into locals before it builds the object. Each TicketType
 * in turn carries its Tickets, so parceling one event writes the whole tree of types and tickets.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TicketEvent(@field:SerializedName("id")
                       val id: String,
                       @field:SerializedName("link_id")
                       val link: String,
                       @field:SerializedName("name")
                       val name: String,
                       @field:SerializedName("cover_image")
                       val coverImage: NyxImage,
                       @field:SerializedName("description")
                       val description: String,
                       @field:SerializedName("start_time")
                       val startTime: Long,
                       @field:SerializedName("identity")
                       val seller: Seller,
                       @field:SerializedName("currency")
                       val currency: String,
                       @field:SerializedName("location")
                       val location: EventLocation?,
                       @field:SerializedName("ticket_types")
                       val ticketTypes: ArrayList<TicketType>,
                       @field:SerializedName("spotify_artist_id")
                       val spotifyArtistId: String?) : Parcelable, ResourceWithId {

    override fun getResourceId(): String = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(link)
        out.writeString(name)
        coverImage.writeToParcel(out, flags)
        out.writeString(description)
        out.writeLong(startTime)
        seller.writeToParcel(out, flags)
        out.writeString(currency)
        // A 0 flag marks a missing location; a 1 means an EventLocation follows, and the reader
        // checks this flag before calling EventLocation.CREATOR.
        if (location == null) out.writeInt(0) else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        // The count comes first so the reader knows how many TicketType records to take; two types
        // write 2 and then each type's fields in list order.
        out.writeInt(ticketTypes.size)
        for (ticketType in ticketTypes) ticketType.writeToParcel(out, flags)
        out.writeString(spotifyArtistId)
    }

    class Creator : Parcelable.Creator<TicketEvent> {
        override fun createFromParcel(p: Parcel): TicketEvent {
            val id = p.readString()!!
            val link = p.readString()!!
            val name = p.readString()!!
            val coverImage = NyxImage.CREATOR.createFromParcel(p)
            val description = p.readString()!!
            val startTime = p.readLong()
            val seller = Seller.CREATOR.createFromParcel(p)
            val currency = p.readString()!!
            val location = if (p.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(p)
            val ticketTypesCount = p.readInt()
            // Presizes the list with the count read above; a count of 0 gives an empty list and
            // the loop does not run.
            val ticketTypes = ArrayList<TicketType>(ticketTypesCount)
            for (i in 0 until ticketTypesCount) {
                ticketTypes.add(TicketType.CREATOR.createFromParcel(p))
            }
            // The last readString, for spotifyArtistId, runs after the ticket type loop, which
            // matches its final place in writeToParcel; it may return null.
            return TicketEvent(
                    id,
                    link,
                    name,
                    coverImage,
                    description,
                    startTime,
                    seller,
                    currency,
                    location,
                    ticketTypes,
                    p.readString())
        }

        override fun newArray(size: Int): Array<TicketEvent?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketEvent> = Creator()
    }

}
