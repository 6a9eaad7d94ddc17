/*
 * Pairs a date string with that day's optional opening hours and serves as the per-day element of
 * OpeningHoursWeekdays. It is parceled as the date followed by an optional nested OpeningHours.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpeningHoursWeekdayEntry(
	@SerializedName("date") private val date: String,
	@SerializedName("opening_hours") val openingHours: OpeningHours?)
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OpeningHoursWeekdayEntry> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(date)
		// Null hours write only a 0; otherwise a 1 is written, followed by the OpeningHours
		// fields. So an entry takes a variable amount of parcel space.
		if (openingHours == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			openingHours.writeToParcel(out, flags)
		}
	}

	class Creator: Parcelable.Creator<OpeningHoursWeekdayEntry> {
		override fun createFromParcel(parcel: Parcel) = OpeningHoursWeekdayEntry(
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else OpeningHours.CREATOR.createFromParcel(parcel))

		override fun newArray(size: Int) = arrayOfNulls<OpeningHoursWeekdayEntry?>(size)
	}
}
