/*
 * Message is a Gson-mapped inbox entry that can cross Android component boundaries as a
 * Parcelable, and it exposes its id through ResourceWithId. Fields are written and read in one
 * fixed order, with both booleans stored as ints.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("id") val id: String,
    @SerializedName("sender") val sender: String,
    @SerializedName("header") val header: String,
    @SerializedName("message") val message: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("is_read") var read: Boolean,
    @SerializedName("logo") val logo: Logo,
    @SerializedName("can_unsubscribe") val canUnsubscribe: Boolean
) : Parcelable, ResourceWithId {

    override fun getResourceId(): String = id

    /**
     * Reads mirror writeToParcel exactly: four non-null strings, the timestamp, the read flag
     * where any non-zero int means true, the inline Logo, then the unsubscribe flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0,
        Logo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(sender)
        writeString(header)
        writeString(message)
        writeLong(timestamp)
        // read is a var, so this writes whatever value it holds at write time, which may differ
        // from what Gson decoded.
        writeInt(if (read) 1 else 0)
        // Logo sits inline between the two flags, so Logo.CREATOR must consume exactly what this
        // writes.
        logo.writeToParcel(this, flags)
        writeInt(if (canUnsubscribe) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel) = Message(parcel)

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
