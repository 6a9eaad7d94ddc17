/*
 * Tests the map screen for a club's location and for an event address, with Robolectric standing
 * in for Google Maps and the geocoder. The club path places a marker at known coordinates, while
 * the event path geocodes the address first. HarbourGeocoder is installed only on the test that
 * needs it. map() gets the GoogleMap through the MapView's async callback and waits for it, so it
 * must run after MapsFragment is on top. The directions button is tested both without and with an
 * app registered for the directions intent.
 */
package net.garvolia.android.fragments.mapsFragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.ClubsAppTest
import net.garvolia.android.fragments.tickets.eventTicketFragment.EventTicketFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The device's geocoder, as a test gives it: it knows the Harbour Club's street (Robolectric's own knows none). */
@Implements(Geocoder::class)
class HarbourGeocoder {
    /**
     * Replaces Geocoder's listener-based lookup: an exact match of the event's address string
     * yields one Address with fixed coordinates and a local address line, and any other text
     * yields an empty list.
     */
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int, listener: Geocoder.GeocodeListener) {
        listener.onGeocode(if (locationName != "Havnegade 44, 1058 Copenhagen Denmark") emptyList() else listOf(
            Address(Locale.US).apply { latitude = 55.6786; longitude = 12.5906; setAddressLine(0, "Havnegade 44, 1058 København K") }))
    }
}

class MapsFragmentTest : ClubsAppTest() {

    private fun map(): GoogleMap {
        var map: GoogleMap? = null
        // The callback may run later, so its result is kept in a local variable and waited for.
        view<MapView>(R.id.mapView).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) { map = googleMap }
        })
        waitUntil { map != null }
        return map!!
    }

    private fun openEventMap() {
        openClub("Harbour Club")
        item(view(R.id.eventListView), 0).performClick()
        // The host row gets its click listener only after the event has loaded, so a tap before
        // that would do nothing.
        waitUntil { top() is EventTicketFragment && view<android.view.View>(R.id.hostView).hasOnClickListeners() }
        tap(R.id.hostView)
        waitUntil { top() is MapsFragment }
    }

    @Test
    fun `the club's location shows its logo marker with name and address, and the button asks a maps app for directions`() {
        openClub("Harbour Club")
        tap(R.id.locationView)
        waitUntil { top() is MapsFragment }
        val map = map()
        // The marker starts with a placeholder; the round logo replaces it and raises the marker.
        waitUntil { map.markers.singleOrNull()?.zIndex == 2f }
        assertEquals(LatLng(55.6786, 12.5906) to "Harbour Club", map.markers[0].position to map.markers[0].title)
        assertEquals(16f, map.cameraUpdate!!.zoom)
        // The info window shows the club's stored address here, while the geocoded test shows the
        // geocoder's address line instead.
        assertEquals(listOf("Harbour Club", "Havnegade 44, 1058 Copenhagen"), texts(view(R.id.mapView)))

        tap(R.id.googleMapsButton)
        // With no activity resolving the directions intent, the app shows its own message instead
        // of starting one.
        waitUntil { shows("No app found to show directions") }
        val directions = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=55.6786,12.5906"))
        // Registering a resolver for exactly this intent lets the second tap start it; the intent
        // carries the marker's coordinates as the destination.
        shadowOf(main.packageManager).addResolveInfoForIntent(directions, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "maps.app"; name = "maps.app.Directions" }
        })
        tap(R.id.googleMapsButton)
        assertEquals(directions.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    @Config(shadows = [HarbourGeocoder::class])
    fun `an event's address is geocoded to the marker`() {
        openEventMap()
        val map = map()
        waitUntil { map.markers.isNotEmpty() }
        assertEquals(LatLng(55.6786, 12.5906) to "Harbour Club", map.markers[0].position to map.markers[0].title)
        assertEquals(listOf("Harbour Club", "Havnegade 44, 1058 København K"), texts(view(R.id.mapView)))
    }

    @Test
    fun `an event's address the geocoder does not find shows the coordinates-not-found dialog`() {
        openEventMap()
        waitUntil { shows("The address could not be found on the map.") }
        // Without coordinates no marker is placed, and the directions button has no destination to
        // send.
        assertEquals(0, map().markers.size)
        tap(R.id.googleMapsButton)
        waitUntil { shows("This place has no address") }
    }
}
