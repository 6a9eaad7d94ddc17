// Stand-in for the Google Maps SDK (com.google.android.gms.maps), because its renderer needs Google Play
// services, which no machine here has. It draws no map: MapView is a plain FrameLayout, and GoogleMap
// keeps the style, settings, markers and camera the app sets, and shows a marker's info window inside the
// MapView.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

object MapsInitializer {
    enum class Renderer { LATEST }

    @JvmStatic
    fun initialize(context: Context) {}

    /** The callback hears the renderer on the main thread. */
    @JvmStatic
    fun initialize(context: Context, preferredRenderer: Renderer?, callback: OnMapsSdkInitializedCallback?) {
        if (callback != null) {
            Handler(Looper.getMainLooper()).post { callback.onMapsSdkInitialized(preferredRenderer ?: Renderer.LATEST) }
        }
    }
}

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val map by lazy { GoogleMap(this) }
    private var destroyed = false

    // Nothing to start or stop: no renderer runs.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroy() {
        destroyed = true
    }

    /** The map is handed over on the main thread, unless the view was destroyed by then. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { if (!destroyed) callback.onMapReady(map) }
    }
}

class UiSettings {
    var isMapToolbarEnabled = true
    var isZoomControlsEnabled = true
    var isMyLocationButtonEnabled = true
    var isCompassEnabled = true
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

class GoogleMap internal constructor(private val mapView: MapView) {

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    val uiSettings = UiSettings()

    var style: MapStyleOptions? = null
        private set

    var cameraUpdate: CameraUpdate? = null
        private set

    private val markerList = ArrayList<Marker>()
    val markers: List<Marker> get() = markerList

    private var adapter: InfoWindowAdapter? = null
    private var infoWindow: View? = null

    fun setMapStyle(style: MapStyleOptions?): Boolean {
        this.style = style
        return true
    }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        this.adapter = adapter
    }

    fun addMarker(options: MarkerOptions): Marker? = Marker(this, options).also { markerList.add(it) }

    fun moveCamera(update: CameraUpdate) {
        cameraUpdate = update
    }

    /** Puts the adapter's window (or else its contents) for the marker into the MapView, replacing the last one. */
    internal fun showInfoWindow(marker: Marker) {
        val view = adapter?.let { it.getInfoWindow(marker) ?: it.getInfoContents(marker) } ?: return
        infoWindow?.let { mapView.removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        mapView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        infoWindow = view
    }
}
