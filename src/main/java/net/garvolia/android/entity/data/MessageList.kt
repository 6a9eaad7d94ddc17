/*
 * MessageList holds messages with a nullable getFrom string and a hasMore flag, decoded by Gson
 * and parcelable. The parcel layout is a count, that many inline Message records, then getFrom,
 * then hasMore as an int.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MessageList(
        @SerializedName("data") val messages: ArrayList<Message>,
        @SerializedName("get_from") val getFrom: String?,
        @SerializedName("has_more") val hasMore: Boolean
) : Parcelable {

    constructor(parcel: Parcel) :
            this(
                    parcel.readInt().let { size ->
                        ArrayList<Message>(size).apply {
                            // The count written first drives this loop, and each Message(parcel)
                            // consumes one record. A count that disagrees with the records written
                            // would misalign getFrom and hasMore. A count of zero yields an empty
                            // list.
                            repeat(size) {
                                add(Message(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readInt() != 0
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(messages.size)
        for (message in messages) {
            message.writeToParcel(this, flags)
        }
        writeString(getFrom)
        writeInt(if (hasMore) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MessageList> {
        override fun createFromParcel(parcel: Parcel) = MessageList(parcel)
        override fun newArray(size: Int): Array<MessageList?> = arrayOfNulls(size)
    }
}
