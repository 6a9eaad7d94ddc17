/*
 * Holds one ticket as Gson builds it from the JSON keys named in the SerializedName annotations,
 * and flattens it to and from an Android Parcel. A Parcel carries no field names, so writeToParcel
 * and Creator.createFromParcel must keep the same field order. The two nullable times each use an
 * int presence flag ahead of the long. The nested Color is written and read by its own Parcelable
 * code at the same position in the stream.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Ticket(@field:SerializedName("uuid")
                  val id: String,
                  @field:SerializedName("name")
                  val name: String,
                  @field:SerializedName("description")
                  private val description: String,
                  @field:SerializedName("price")
                  internal val price: Int,
                  @field:SerializedName("expires_time")
                  val expiresTime: Long,
                  @field:SerializedName("used_time")
                  var usedTime: Long?,
                  @field:SerializedName("refunded_time")
                  var refundedTime: Long?,
                  @field:SerializedName("is_expired")
                  val isExpired: Boolean,
                  @field:SerializedName("qr")
                  val qrCode: String?,
                  @field:SerializedName("color")
                  val color: Color) : Parcelable, ResourceWithId {

    /**
     * Returns the uuid field to meet the ResourceWithId contract.
     */
    override fun getResourceId(): String = id

    /**
     * Returns 0 because the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeInt(price)
        out.writeLong(expiresTime)
        // Writes 0 for a missing time, or 1 followed by the value, so usedTime 5 with refundedTime
        // null becomes 1, 5, 0 in the stream.
        if (usedTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(usedTime!!)
        }
        if (refundedTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(refundedTime!!)
        }
        out.writeInt(if (isExpired) 1 else 0)
        out.writeString(qrCode)
        color.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<Ticket> {
        override fun createFromParcel(p: Parcel): Ticket {
            // Kotlin evaluates arguments left to right, so each read lines up with its write; a
            // null id, name or description string throws at its non-null assertion.
            return Ticket(p.readString()!!,
                    p.readString()!!,
                    p.readString()!!,
                    p.readInt(),
                    p.readLong(),
                    if (p.readInt() == 0) null else p.readLong(),
                    if (p.readInt() == 0) null else p.readLong(),
                    p.readInt() != 0,
                    p.readString(),
                    Color.CREATOR.createFromParcel(p))
        }

        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild Ticket instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = Creator()
    }

}
