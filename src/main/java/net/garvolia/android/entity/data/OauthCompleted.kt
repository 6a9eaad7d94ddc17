/*
 * Carries the result of a finished OAuth flow, meaning the application type with the returned code
 * and state, through a Parcel.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import net.garvolia.android.entity.OauthApplication

data class OauthCompleted(
	val type: OauthApplication,
	val code: String,
	val state: String)
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OauthCompleted> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		type.writeToParcel(out, flags)
		out.writeString(code)
		out.writeString(state)
	}

	class Creator: Parcelable.Creator<OauthCompleted> {
		/**
		 * Reads in writeToParcel's order: OauthApplication's own fields first, then code, then
		 * state. The non-null assertions hold because both strings were written from non-null
		 * properties.
		 */
		override fun createFromParcel(parcel: Parcel) = OauthCompleted(
				OauthApplication.CREATOR.createFromParcel(parcel),
				parcel.readString()!!,
				parcel.readString()!!)

		override fun newArray(size: Int) = arrayOfNulls<OauthCompleted?>(size)
	}
}
