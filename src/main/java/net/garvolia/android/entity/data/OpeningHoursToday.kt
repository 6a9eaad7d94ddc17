/*
 * Gives today's status: the date, whether the place is open, whether it will open, the weekday
 * number and optional opening hours. The hours are parceled inline within this object's own data.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpeningHoursToday(
	@SerializedName("date") private val date: String,
	@SerializedName("open") val open: Boolean,
	@SerializedName("opening_hours") val openingHours: OpeningHours?,
	@SerializedName("weekday") private val weekday: Int,
	@SerializedName("will_open") val willOpen: Boolean)
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OpeningHoursToday> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(date)
		out.writeInt(if (open) 1 else 0)
		// The flag tells the reader whether OpeningHours fields follow. With 1, the nested object
		// writes its fields straight into the same parcel, ahead of weekday.
		if (openingHours == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			openingHours.writeToParcel(out, flags)
		}
		out.writeInt(weekday)
		out.writeInt(if (willOpen) 1 else 0)
	}

	class Creator: Parcelable.Creator<OpeningHoursToday> {
		/**
		 * Arguments are evaluated left to right, which matches the write order.
		 */
		override fun createFromParcel(parcel: Parcel) = OpeningHoursToday(
				parcel.readString()!!,
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else OpeningHours.CREATOR.createFromParcel(parcel),
				parcel.readInt(),
				parcel.readInt() != 0)

		override fun newArray(size: Int) = arrayOfNulls<OpeningHoursToday?>(size)
	}
}
