package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Body of POST self/instagram: the code the Instagram redirect returned. Parcelable so it can wait
 * in the profile screen's arguments.
 */
@Parcelize
data class LinkInstagramBody(
    @SerializedName("code")
    val code: String
) : Parcelable
