/*
 * Pairs a jwt string with a url, which Gson fills from the jwt and url keys and which pass through
 * an Android Parcel as two strings in that order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TicketSession(@field:SerializedName("jwt")
                         private val jwt: String,
                         @field:SerializedName("url")
                         val url: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jwt)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<TicketSession> {
        override fun createFromParcel(p: Parcel): TicketSession {
            // Both reads are asserted non-null, so a parcel holding null at either position throws
            // here.
            return TicketSession(
                    p.readString()!!,
                    p.readString()!!)
        }

        override fun newArray(size: Int): Array<TicketSession?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketSession> = Creator()
    }

}
