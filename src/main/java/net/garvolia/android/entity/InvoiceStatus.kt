/*
 * Invoice states. Gson maps them from lowercase JSON strings, and they are parcelled by constant
 * name so that they survive Bundle and Intent transfer.
 */
package net.garvolia.android.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class InvoiceStatus : Parcelable {
    @SerializedName("deleted")
    DELETED,

    @SerializedName("draft")
    DRAFT,

    @SerializedName("open")
    OPEN,

    @SerializedName("paid")
    PAID,

    @SerializedName("uncollectible")
    UNCOLLECTIBLE,

    @SerializedName("void")
    VOID;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the Kotlin name, for example "UNCOLLECTIBLE", which valueOf in createFromParcel
        // turns back into the same constant.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<InvoiceStatus> {
        override fun createFromParcel(parcel: Parcel): InvoiceStatus {
            // Throws if the parcel holds null or a name not declared above.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InvoiceStatus?> {
            // Creates the empty slots Parcelable array handling fills in later.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceStatus> = Creator()
    }
}
