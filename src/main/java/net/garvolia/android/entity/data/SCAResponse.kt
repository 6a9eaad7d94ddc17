/*
 * Wraps an SCA with a response status and parcels both, writing the SCA's own fields inline before
 * the status string.
 */
package net.garvolia.android.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.garvolia.android.entity.SCAResponseStatus

data class SCAResponse(
    @SerializedName("sca")    val sca: SCA,
    @SerializedName("status") val status: SCAResponseStatus
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The SCA fields go in with no type marker, so the reader must call SCA.CREATOR at this
        // same position before it reads the status.
        sca.writeToParcel(out, flag)
        out.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<SCAResponse> {

        override fun createFromParcel(parcel: Parcel): SCAResponse {
            return SCAResponse(
                sca = SCA.CREATOR.createFromParcel(parcel),
                status = SCAResponseStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SCAResponse>(size)
    }
}
