/*
 * Describes one set of opening hours: open and close time strings, whether the close time is an
 * estimate, and an optional minimum age. Fields are parceled in declaration order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpeningHours(
	@SerializedName("close_is_estimate") private val closeIsEstimate: Boolean,
	@SerializedName("close_time") val closeTime: String,
	@SerializedName("minimum_age") val minimumAge: Int?,
	@SerializedName("open_time") val openTime: String)
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OpeningHours> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(if (closeIsEstimate) 1 else 0)
		out.writeString(closeTime)
		// A nullable Int is preceded by a presence flag. For example, 18 is written as 1 then 18,
		// and null as a lone 0, so the reader knows whether a value follows.
		if (minimumAge == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(minimumAge)
		}
		out.writeString(openTime)
	}

	class Creator: Parcelable.Creator<OpeningHours> {
		override fun createFromParcel(parcel: Parcel) = OpeningHours(
				parcel.readInt() != 0,
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString()!!)

		override fun newArray(size: Int) = arrayOfNulls<OpeningHours?>(size)
	}
}
