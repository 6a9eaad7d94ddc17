/*
 * Holds one invoice line item (amount, description and quantity), which Gson reads from the
 * matching JSON keys and which is parcelled as int, string, int.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InvoiceLine (
        @SerializedName("amount")           val amount: Int,
        @SerializedName("description")      val description: String,
        @SerializedName("quantity")         val quantity: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(description)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<InvoiceLine> {
            override fun createFromParcel(parcel: Parcel): InvoiceLine {
                // Reads in the same int, string, int order that writeToParcel wrote. description
                // uses !!, so a null written there throws NullPointerException on read.
                return InvoiceLine(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InvoiceLine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
