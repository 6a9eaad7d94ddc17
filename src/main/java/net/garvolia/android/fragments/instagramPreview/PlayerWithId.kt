/*
 * Pairs a player with the content id it plays.
 */
package net.garvolia.android.fragments.instagramPreview

import androidx.media3.exoplayer.ExoPlayer

data class PlayerWithId(
    val id: String?,
    val player: ExoPlayer,
)
