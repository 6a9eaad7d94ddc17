/*
 * Holds one titled action with an optional color and icon, flattened into a Parcel so lists of
 * them fit in fragment arguments.
 */
package net.garvolia.android.fragments

import android.os.Parcel
import android.os.Parcelable
import net.garvolia.android.entity.data.ResourceWithId

data class ReusableActionItem(
    val title: String,
    val color: Int? = null,
    val icon: String? = null
) : Parcelable, ResourceWithId {

    /**
     * Reads fields in the order writeToParcel writes them. The color is read only after a non-zero
     * flag: a 1 followed by the color, or a lone 0 for null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    /**
     * The title serves as the id, so items that share a title share an id.
     */
    override fun getResourceId(): String {
        return title
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A presence flag precedes the optional color
        if (color == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color)
        }
        parcel.writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReusableActionItem> {
        override fun createFromParcel(parcel: Parcel): ReusableActionItem {
            return ReusableActionItem(parcel)
        }

        override fun newArray(size: Int): Array<ReusableActionItem?> {
            return arrayOfNulls(size)
        }
    }
}
