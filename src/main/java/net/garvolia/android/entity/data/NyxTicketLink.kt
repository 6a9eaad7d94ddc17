/*
 * NyxTicketLink collects an optional event id, event slug, string query pairs and url, each
 * defaulting to null or empty, and parcels them. The map is flattened to a count followed by
 * alternating key and value strings.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

data class NyxTicketLink(
        val eventId: String? = null,
        val eventSlug: String? = null,
        val queries: Map<String, String> = emptyMap(),
        val url: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            mutableMapOf<String, String>().apply {
                // Entries are read back into a mutable map in the written order. For queries
                // {a=1}, the parcel holds 1, "a", "1", and the loop runs once. A count of zero
                // leaves the map empty.
                val size = parcel.readInt()
                repeat(size) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            },
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(eventId)
        writeString(eventSlug)
        writeInt(queries.size)
        for ((key, value) in queries) {
            writeString(key)
            writeString(value)
        }
        writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NyxTicketLink> {
        override fun createFromParcel(parcel: Parcel) = NyxTicketLink(parcel)
        override fun newArray(size: Int): Array<NyxTicketLink?> = arrayOfNulls(size)
    }
}
