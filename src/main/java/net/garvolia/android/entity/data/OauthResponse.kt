/*
 * Wraps the oauth_url value from a JSON response so it can pass through a Parcel as a single
 * string.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OauthResponse(
	@SerializedName("oauth_url") val oauthUrl: String)
	: Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<OauthResponse> = Creator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(oauthUrl)
	}

	class Creator: Parcelable.Creator<OauthResponse> {
		/**
		 * The !! assertion holds because writeToParcel writes the non-null oauthUrl.
		 */
		override fun createFromParcel(parcel: Parcel) = OauthResponse(
				parcel.readString()!!)

		override fun newArray(size: Int) = arrayOfNulls<OauthResponse?>(size)
	}
}
