/*
 * Renders map marker icons from one reusable marker view, 40 by 40 dp. The init block sizes that
 * view and installs it as an IconGenerator's content. Each getter changes the image or the
 * placeholder on that same view, then captures it with makeIcon into a BitmapDescriptor. Because
 * every call overwrites the view's state, each icon reflects only its own call.
 */
package net.garvolia.android.fragments.mapsFragment

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.IconGenerator
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.views.map.VenueMarkerImageView

class NyxMarkerIconsGenerator(context: Context) {

    private val imageIconView: VenueMarkerImageView
    private val imageIconGenerator: IconGenerator

    init {
        imageIconView = VenueMarkerImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(SizeCalculator.getDpToPx(40), SizeCalculator.getDpToPx(40))
        }

        imageIconGenerator = IconGenerator(context).apply {
            setContentView(imageIconView)
            // A null background makes the icon just the view itself, without IconGenerator's
            // default background.
            setBackground(null)
        }
    }

    fun getImageIcon(image: Bitmap): BitmapDescriptor {
        val binding = imageIconView.binding
        binding.imageView.setImageBitmap(image)
        // Hiding the placeholder icon leaves only the supplied bitmap visible.
        binding.iconView.visibility = View.GONE

        return BitmapDescriptorFactory.fromBitmap(imageIconGenerator.makeIcon())
    }

    fun getImageIconWithPlaceholder(): BitmapDescriptor {
        val binding = imageIconView.binding
        // Clearing the bitmap stops an image from an earlier call showing behind the placeholder.
        binding.imageView.setImageBitmap(null)
        binding.iconView.visibility = View.VISIBLE

        return BitmapDescriptorFactory.fromBitmap(imageIconGenerator.makeIcon())
    }
}
