/*
 * Carries a ticket uuid with its optional used and refunded times, and parcels them with an int
 * presence flag before each time so that null survives the round trip. The Creator reads the
 * fields in the same order they are written.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

class TicketMessage(val uuid: String,
                    val usedTime: Long?,
                    val refundedTime: Long?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        if (usedTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(usedTime)
        }
        if (refundedTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(refundedTime)
        }
    }

    class Creator : Parcelable.Creator<TicketMessage> {
        override fun createFromParcel(p: Parcel): TicketMessage {
            // Reads the uuid first, then each flag, and reads the following long only when its
            // flag is nonzero.
            return TicketMessage(
                    p.readString()!!,
                    if (p.readInt() == 0) null else p.readLong(),
                    if (p.readInt() == 0) null else p.readLong())
        }

        override fun newArray(size: Int): Array<TicketMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketMessage> = Creator()
    }
}
