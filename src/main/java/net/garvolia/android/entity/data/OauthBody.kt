/*
 * Holds the body of an OAuth request: the application, a state string and a platform. Gson's
 * SerializedName maps these to JSON keys. In a Parcel it is written as the application's fields,
 * then state, then platform, and Creator reads it back in that same order.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.garvolia.android.entity.OauthApplication

data class OauthBody(
	@SerializedName("application") val application: OauthApplication,
	@SerializedName("state") private val state: String,
	@SerializedName("platform") private val platform: String = "mobile")
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OauthBody> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		application.writeToParcel(out, flags)
		out.writeString(state)
		out.writeString(platform)
	}

	class Creator: Parcelable.Creator<OauthBody> {
		/**
		 * Kotlin evaluates these arguments left to right, so OauthApplication's CREATOR takes its
		 * fields first and the two reads follow the write order.
		 */
		override fun createFromParcel(parcel: Parcel) = OauthBody(
				OauthApplication.CREATOR.createFromParcel(parcel),
				parcel.readString()!!,
				parcel.readString()!!)
				
		override fun newArray(size: Int) = arrayOfNulls<OauthBody?>(size)
	}
}
