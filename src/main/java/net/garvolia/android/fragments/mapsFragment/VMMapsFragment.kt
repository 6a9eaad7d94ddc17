/*
 * Backs a map screen. It holds the club's starting coordinates, turns an event's postal address
 * into a map position, and places one club marker on a GoogleMap. Geocoding runs on the IO
 * dispatcher and reports its result through markerData, which the screen observes and can then
 * pass to addMapMarker. addMapMarker draws the marker at once with a placeholder icon. loadImage
 * then swaps in a circular club image when Picasso delivers it, and imageTarget keeps that
 * callback reachable between the two steps.
 */
package net.garvolia.android.fragments.mapsFragment

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.garvolia.android.entity.data.EventLocation
import net.garvolia.android.entity.data.Location
import net.garvolia.android.util.CircleTransform
import net.garvolia.android.view_models.NyxViewModel
import net.garvolia.android.views.NyxMapMarkerInfo
import java.util.Locale

class VMMapsFragment(
    private val app: Application,
    val clubName: String,
    val identityLocation: Location?,
    val eventLocation: EventLocation?,
    val countryName: String?,
    private val imageUrl: String
) : NyxViewModel(app) {

    /**
     * Receives the geocoding result. Null is posted when no address was found or the lookup threw,
     * so observers must treat null as "no position".
     */
    val markerData = MutableLiveData<MarkerData>()

    /**
     * Filled from identityLocation at construction when one is given; otherwise it stays null
     * unless a caller assigns it.
     */
    var coordinates: LatLng? = null

    /**
     * Picasso keeps only a weak reference to a Target, so the anonymous target is stored here to
     * stop it from being collected before the bitmap arrives. Each call to loadImage replaces the
     * previous one.
     */
    private var imageTarget: Target? = null

    init {
        identityLocation?.let {
            coordinates = LatLng(it.coordinates.latitude, it.coordinates.longitude)
        }
    }

    private fun loadImage(url: String, marker: Marker, generator: NyxMarkerIconsGenerator) {

        // Adds a max_width query parameter of 200 to the image request.
        val urlWithSize = "$url?max_width=200"

        Picasso.get().load(urlWithSize).transform(CircleTransform()).into(object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmap?.let {
                    // Replaces the placeholder icon set in addMapMarker. A null bitmap or a failed
                    // load leaves the placeholder in place.
                    marker.setIcon(generator.getImageIcon(bitmap))
                    // Draws this marker above markers with a lower z-index.
                    marker.zIndex = 2.0f
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }.also { imageTarget = it })
    }

    /**
     * Uses only the first address, which matches the maxResults of 1 in
     * fetchCoordinatesFromAddress. It uses postValue because its callers run off the main thread.
     */
    private fun notifyAddressIfAny(addresses: List<Address>?) {
        if (addresses.isNullOrEmpty()) {
            markerData.postValue(null)
            return
        }
        val location = addresses[0]
        val coordinates = LatLng(location.latitude, location.longitude)
        // getAddressLine can return null, so orEmpty below turns that into an empty display name.
        val displayName = location.getAddressLine(0)
        markerData.postValue(MarkerData(coordinates, displayName.orEmpty()))
    }
    @SuppressLint("PotentialBehaviorOverride")
    fun addMapMarker(
        googleMap: GoogleMap,
        coordinates: LatLng,
        address: String?,
        iconsGenerator: NyxMarkerIconsGenerator
    ) {
        // The adapter is set before the marker is added, so that showInfoWindow below renders
        // through it with the given address.
        googleMap.setInfoWindowAdapter(NyxMapMarkerInfo(context, address))

        // Calculate the offset to position the InfoWindow above the marker
        val rotationAngle: Double = -0.0

        // Convert the rotation angle to radians
        val rotationAngleInRadians = Math.toRadians(rotationAngle)

        // Position the InfoWindow above the marker
        val anchorX: Float = (0.5 + 0.5 * Math.sin(rotationAngleInRadians)).toFloat()
        // With the angle at 0, sin is 0 and cos is 1. So anchorX is 0.5 and anchorY is -(0.5 -
        // 0.5) = 0. After the -0.1 applied below, the info window anchors at (0.5, -0.1):
        // centered, and just above the icon's top edge.
        val anchorY: Float = -(0.5 * Math.cos(rotationAngleInRadians) - 0.5).toFloat()

        // Add the marker
        val marker = googleMap.addMarker(
            MarkerOptions()
                .position(coordinates)
                .title(clubName)
                .icon(iconsGenerator.getImageIconWithPlaceholder())
        )

        marker!!.setInfoWindowAnchor(anchorX, anchorY - 0.1f)
        marker.showInfoWindow()

        // Centers the camera on the new marker at zoom level 16, without animation.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinates, 16.0f)
        googleMap.moveCamera(cameraUpdate)
        loadImage(imageUrl, marker, iconsGenerator)
    }

    fun fetchCoordinatesFromAddress(location: EventLocation) {
        viewModelScope.launch(Dispatchers.IO) {
            // Joins the parts as "address, zip city country" into one query string for the
            // geocoder.
            val address = location.address + ", " + location.zip + " " + location.city + " " + countryName!!
            // From API 33 the listener-based call is used, and its callback delivers the result.
            // Older versions use the blocking call, which runs here inside the Dispatchers.IO
            // coroutine.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                val geocoder = Geocoder(context, Locale.getDefault())
                geocoder.getFromLocationName(address, 1) {
                    notifyAddressIfAny(it)
                }
            } else {
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    @Suppress("DEPRECATION")
                    val addresses = geocoder.getFromLocationName(address, 1)
                    notifyAddressIfAny(addresses)
                } catch (_: Exception) {
                    notifyAddressIfAny(null)
                }
            }
        }
    }
}
