package net.garvolia.android.entity.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Body of POST self/tiktok: the auth code and the PKCE verifier it was requested with.
 */
@Parcelize
data class LinkTikTokBody(
    @SerializedName("code")
    val code: String,
    @SerializedName("code_verifier")
    val codeVerifier: String
) : Parcelable
