/*
 * Holds Instagram connection data mapped by Gson and made Parcelable. writeToParcel emits
 * connectedAt, the deauthorized flag as 1 or 0, lastUpdate and username, and createFromParcel
 * reads them back in that exact order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Instagram(
    @SerializedName("connected_at") private val connectedAt: Long,
    @SerializedName("deauthorized") val deauthorized: Boolean,
    @SerializedName("last_update") private val lastUpdate: Long,
    @SerializedName("username") val username: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Instagram> {
        override fun createFromParcel(parcel: Parcel): Instagram = with(parcel) {
            // username is read with !!, so a null written in its slot throws on restore.
            return Instagram(
                readLong(),
                readInt() != 0,
                readLong(),
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<Instagram?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(connectedAt)
            writeInt(if (deauthorized) 1 else 0)
            writeLong(lastUpdate)
            writeString(username)
        }
    }
}
