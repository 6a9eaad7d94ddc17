/*
 * Holds one OpeningHoursWeekdayEntry for each day from Monday to Sunday, mapped from the JSON keys
 * mon through sun. All seven entries are required. They are parceled back to back in that fixed
 * order, with no count or per-day markers.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpeningHoursWeekdays(
	@SerializedName("mon") val mon: OpeningHoursWeekdayEntry,
	@SerializedName("tue") val tue: OpeningHoursWeekdayEntry,
	@SerializedName("wed") val wed: OpeningHoursWeekdayEntry,
	@SerializedName("thu") val thu: OpeningHoursWeekdayEntry,
	@SerializedName("fri") val fri: OpeningHoursWeekdayEntry,
	@SerializedName("sat") val sat: OpeningHoursWeekdayEntry,
	@SerializedName("sun") val sun: OpeningHoursWeekdayEntry)
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OpeningHoursWeekdays> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Position alone identifies each day. This write order and Creator's read order must stay
		// identical, or every later day would be read from the wrong data.
		mon.writeToParcel(out, flags)
		tue.writeToParcel(out, flags)
		wed.writeToParcel(out, flags)
		thu.writeToParcel(out, flags)
		fri.writeToParcel(out, flags)
		sat.writeToParcel(out, flags)
		sun.writeToParcel(out, flags)
	}

	class Creator: Parcelable.Creator<OpeningHoursWeekdays> {
		/**
		 * Each call consumes exactly one entry, and arguments run left to right, so the first read
		 * fills mon and the last fills sun.
		 */
		override fun createFromParcel(parcel: Parcel) = OpeningHoursWeekdays(
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel),
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel),
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel),
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel),
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel),
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel),
				OpeningHoursWeekdayEntry.CREATOR.createFromParcel(parcel))

		override fun newArray(size: Int) = arrayOfNulls<OpeningHoursWeekdays?>(size)
	}
}
