/*
 * Pairs a map position with its address text for one marker.
 */
package net.garvolia.android.fragments.mapsFragment

import com.google.android.gms.maps.model.LatLng

data class MarkerData(val coordinates: LatLng, val address: String)
