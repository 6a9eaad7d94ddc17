/*
 * Membership is a Gson-mapped record that Android can pass between components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order. Entry and NyxImage are nested inline with no type marker, so each must read
 * back exactly what it wrote.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Membership(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("entry") val entry: Entry,
    @SerializedName("image") val image: NyxImage,
    @SerializedName("description") val description: String,
    @SerializedName("payment_plans_last_edit") val paymentPlansLastEdit: Long
) : Parcelable {

    /**
     * Each !! throws if a string slot reads back null, so id, name and description must be
     * non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        Entry.CREATOR.createFromParcel(parcel),
        NyxImage(parcel),
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        entry.writeToParcel(this, flags)
        image.writeToParcel(this, flags)
        writeString(description)
        writeLong(paymentPlansLastEdit)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Membership> {
        override fun createFromParcel(parcel: Parcel) = Membership(parcel)

        override fun newArray(size: Int): Array<Membership?> = arrayOfNulls(size)
    }
}
