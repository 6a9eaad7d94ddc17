/*
 * Inflates the venue marker layout into this ConstraintLayout and exposes the binding so callers
 * reach its child views directly.
 */
package net.garvolia.android.views.map

import android.content.Context
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.databinding.VenueMarkerImageViewBinding

class VenueMarkerImageView(context: Context): ConstraintLayout(context) {

	val binding = VenueMarkerImageViewBinding.inflate(LayoutInflater.from(context), this, true)
}
