/*
 * Holds an identity record that Gson fills from the JSON keys named in the SerializedName
 * annotations, and that can travel through an Android Parcel. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together whenever a field is added or moved. Booleans travel as 1 or 0 ints. Each
 * nullable nested object is preceded by a 1 or 0 presence flag. Non-null nested objects hand off
 * to their own writeToParcel and CREATOR.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Identity(    
    @SerializedName("can_upgrade") val canUpgrade: Boolean,
    @SerializedName("contact") val contact: Contact,
    @SerializedName("country") val country: Country,
    @SerializedName("cover") val cover: NyxImage,    
    @SerializedName("description") val description: String,
    @SerializedName("id") val id: String,
    @SerializedName("identifier") private val identifier: String,    
    @SerializedName("instagram") val instagram: String?,
    @SerializedName("instagram_connected") val instagramConnected: Boolean,
    @SerializedName("is_following") val isFollowing: Boolean,
    @SerializedName("is_upgraded") private val isUpgraded: Boolean,
    @SerializedName("link_name") private val linkName: String?,
    @SerializedName("location") val location: Location?,
    @SerializedName("logo") val logo: Logo,
    @SerializedName("membership") val membership: Membership?,
    @SerializedName("name") val name: String,
    @SerializedName("requires_push_notifications") private val requiresPushNotifications: Boolean,
    @SerializedName("stripe_account_id") val stripeAccountId: String?,
    @SerializedName("subscription") val subscription: Subscription?,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("venue") val venue: VenueBasic
) : Parcelable {
    /**
     * Named CREATOR so that Kotlin exposes it as the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Identity> {
        override fun createFromParcel(parcel: Parcel): Identity = with(parcel) {
            // Arguments follow constructor order and consume the parcel exactly as writeToParcel
            // produced it. readString()!! on description, id, identifier, name and timezone throws
            // if a null string was written, while instagram, linkName and stripeAccountId stay
            // nullable.
            return Identity(
                readInt() != 0,
                Contact.CREATOR.createFromParcel(parcel),
                Country.CREATOR.createFromParcel(parcel),
                NyxImage.CREATOR.createFromParcel(parcel),
                readString()!!,
                readString()!!,
                readString()!!,
                readString(),
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readString(),
                if (readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                Logo.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else Membership.CREATOR.createFromParcel(parcel),
                readString()!!,
                readInt() != 0,
                readString(),
                if (readInt() != 0) Subscription.CREATOR.createFromParcel(parcel) else null,
                readString()!!,
                VenueBasic.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Identity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Each boolean is written as 1 or 0 and restored with readInt() != 0.
            writeInt(if (canUpgrade) 1 else 0)
            contact.writeToParcel(out, flags)
            country.writeToParcel(out, flags)
            cover.writeToParcel(out, flags)
            writeString(description)
            writeString(id)
            writeString(identifier)
            writeString(instagram)
            writeInt(if (instagramConnected) 1 else 0)
            writeInt(if (isFollowing) 1 else 0)
            writeInt(if (isUpgraded) 1 else 0)
            writeString(linkName)
            // A presence flag comes before location. For a null location only 0 is written, and
            // createFromParcel, on reading 0, returns null without reading any Location data, so
            // later fields stay aligned.
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(out, flags)
            }
            logo.writeToParcel(out, flags)
            if (membership == null) {
                writeInt(0)
            } else {
                writeInt(1)
                membership.writeToParcel(out, flags)
            }
            writeString(name)
            writeInt(if (requiresPushNotifications) 1 else 0)
            writeString(stripeAccountId)
            // Same flag scheme as location. createFromParcel tests readInt() != 0 here, which is
            // equivalent to the == 0 tests used for location and membership.
            if (subscription == null) {
                writeInt(0)
            } else {
                writeInt(1)
                subscription.writeToParcel(out, flags)
            }
            writeString(timezone)
            venue.writeToParcel(out, flags)
        }
    }
}
