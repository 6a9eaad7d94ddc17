/*
 * Describes one ticket type of an event, with its name, price, description and number of tickets,
 * and can be passed through a Parcel. It has no Gson annotations, and its mutable fields can be
 * changed after creation. It also serves as a ResourceWithId, keyed by its id string.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

data class EventTicketStatusEntity(var id: String,
                                   var name: String,
                                   var price: Int,
                                   var description: String,
                                   var numberOfTickets: Int): Parcelable, ResourceWithId {

    /**
     * Returns the id unchanged, so two instances with equal ids share the same resource
     * identifier.
     */
    override fun getResourceId(): String = id

    /**
     * Strings and ints are interleaved here; CREATOR must read the same types in the same
     * sequence, because a Parcel keeps no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(price)
        parcel.writeString(description)
        parcel.writeInt(numberOfTickets)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventTicketStatusEntity> {
            override fun createFromParcel(parcel: Parcel): EventTicketStatusEntity {
                // Mirrors the write order: id, name, price, description, numberOfTickets.
                return EventTicketStatusEntity(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<EventTicketStatusEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
