/*
 * Holds a full user profile that Gson fills from the JSON keys named in each @SerializedName, and
 * passes it between Android components as a Parcelable. toProfileBasic and toEditProfile copy
 * subsets of the fields into two smaller types, and are the only outside route to the private id,
 * name, birthday, gender, picture and TikTok flag apart from toString. equals and hashCode cover
 * every constructor field, so two instances built from the same JSON compare equal. writeToParcel
 * and Creator.createFromParcel must stay in lockstep: they share one fixed field order, and each
 * nested object is written by its own writeToParcel and read back by its own CREATOR.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.garvolia.android.entity.Gender

/**
 * Only id and name are non-null, and createFromParcel reads both with !!, so a parcel carrying
 * null for either throws NullPointerException.
 */
class Profile(@SerializedName("id") private val id: String, @SerializedName("fbid") val fbid: String?, @SerializedName("name") private val name: String, @SerializedName("birthday") private val birthday: String?, @SerializedName("gender") private val gender: Gender?, @SerializedName("phone") val phone: String?, @SerializedName("email") val email: String?, @SerializedName("address") val address: String?, @SerializedName("city") val city: String?, @SerializedName("zip") val zip: String?, @SerializedName("country") val country: String?, @SerializedName("profile_picture") private val profilePicture: ProfilePicture?, @SerializedName("instagram") val instagram: Instagram?, @SerializedName("has_tiktok_profile") private val hasTiktokProfile: Boolean, @SerializedName("facebook") val facebook: Facebook?, @SerializedName("tiktok") val tiktok: Tiktok?, @SerializedName("linkedin") val linkedin: LinkedIn?, @SerializedName("google") val google: Google?) : Parcelable {

    fun toProfileBasic(): ProfileBasic {
        // Passes seven fields positionally into ProfileBasic, whose parcel order differs from this
        // one (TikTok flag before picture, birthday before gender), so the two parcel layouts are
        // not interchangeable.
        return ProfileBasic(id, fbid, name, hasTiktokProfile, profilePicture, birthday, gender)
    }

    fun toEditProfile(): EditProfile {
        // Arguments are passed positionally in this order, so they must track EditProfile's
        // constructor parameter order; phone, email and the linked accounts are not carried over.
        return EditProfile(address, birthday, city, country, zip)
    }

    override fun describeContents(): Int {
        // Zero flags that the parcel holds no file descriptors.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false

        if (id != other.id) return false
        if (fbid != other.fbid) return false
        if (name != other.name) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false
        if (phone != other.phone) return false
        if (email != other.email) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (zip != other.zip) return false
        if (country != other.country) return false
        if (profilePicture != other.profilePicture) return false
        if (instagram != other.instagram) return false
        if (hasTiktokProfile != other.hasTiktokProfile) return false
        if (facebook != other.facebook) return false
        if (tiktok != other.tiktok) return false
        if (linkedin != other.linkedin) return false
        if (google != other.google) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field into the result with a multiplier of 31, and a null field adds 0; every
        // field that equals compares is included, so equal profiles get equal hashes.
        var result = id.hashCode()
        result = 31 * result + (fbid?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zip?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (instagram?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + hasTiktokProfile.hashCode()
        result = 31 * result + (facebook?.hashCode() ?: 0)
        result = 31 * result + (tiktok?.hashCode() ?: 0)
        result = 31 * result + (linkedin?.hashCode() ?: 0)
        result = 31 * result + (google?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Profile(id=$id, fbid=$fbid, name=$name, birthday=$birthday, gender=$gender, phone=$phone, email=$email, address=$address, city=$city, zip=$zip, country=$country, profilePicture=$profilePicture, instagram=$instagram, hasTiktokProfile=$hasTiktokProfile, facebook=$facebook, tiktok=$tiktok, linkedin=$linkedin, google=$google)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Plain strings carry no presence flag because Parcel.writeString records null itself and
        // readString returns it.
        out.writeString(id)
        out.writeString(fbid)
        out.writeString(name)
        out.writeString(birthday)
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (gender == null) out.writeInt(0) else {
            out.writeInt(1)
            // Gender is stored by its enum name, so renaming a constant breaks reading parcels
            // written under the old name, because valueOf throws IllegalArgumentException on an
            // unknown name.
            out.writeString(gender.name)
        }
        out.writeString(phone)
        out.writeString(email)
        out.writeString(address)
        out.writeString(city)
        out.writeString(zip)
        out.writeString(country)
        if (profilePicture == null) out.writeInt(0) else {
            out.writeInt(1)
            profilePicture.writeToParcel(out, flags)
        }
        if (instagram == null) out.writeInt(0) else {
            out.writeInt(1)
            instagram.writeToParcel(out, flags)
        }
        // Written as a plain 0 or 1 with no presence flag, to match the non-null Boolean that
        // Creator reads back.
        out.writeInt(if (hasTiktokProfile) 1 else 0)
        if (facebook == null) out.writeInt(0) else {
            out.writeInt(1)
            facebook.writeToParcel(out, flags)
        }
        if (tiktok == null) out.writeInt(0) else {
            out.writeInt(1)
            tiktok.writeToParcel(out, flags)
        }
        if (linkedin == null) out.writeInt(0) else {
            out.writeInt(1)
            linkedin.writeToParcel(out, flags)
        }
        if (google == null) out.writeInt(0) else {
            out.writeInt(1)
            google.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Reads must run in exactly the order writeToParcel wrote them. Each conditional
            // readInt consumes a presence flag before the nested CREATOR reads the object body, so
            // dropping or reordering one read shifts every later read.
            return Profile(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ProfilePicture.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Instagram.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) false else true,
                    if (parcel.readInt() == 0) null else Facebook.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Tiktok.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LinkedIn.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Google.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Creator()
    }
}
