// Stand-in for the Google Maps SDK's model types (com.google.android.gms.maps.model), because its
// renderer needs Google Play services, which no machine here has. Plain holders of what the app sets.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

data class LatLng(val latitude: Double, val longitude: Double)

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    internal var latLng: LatLng? = null
    internal var titleText: String? = null
    internal var iconDescriptor: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { this.latLng = latLng }

    fun title(title: String?) = apply { titleText = title }

    fun icon(icon: BitmapDescriptor?) = apply { iconDescriptor = icon }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    val position: LatLng? = options.latLng
    val title: String? = options.titleText
    var zIndex = 0f

    private var currentIcon = options.iconDescriptor
    val icon: BitmapDescriptor? get() = currentIcon

    /** The point of the marker's image (0 to 1 across and down) that the info window is anchored to. */
    var infoWindowAnchorU = 0.5f
        private set
    var infoWindowAnchorV = 0f
        private set

    fun setIcon(icon: BitmapDescriptor?) {
        currentIcon = icon
    }

    fun setInfoWindowAnchor(anchorU: Float, anchorV: Float) {
        infoWindowAnchorU = anchorU
        infoWindowAnchorV = anchorV
    }

    fun showInfoWindow() = map.showInfoWindow(this)
}
