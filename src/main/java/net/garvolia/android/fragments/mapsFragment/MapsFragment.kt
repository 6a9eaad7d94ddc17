/*
 * Shows one club's location on an embedded map, with a button that passes the coordinates to an
 * external maps app. newInstance stores the club name, the optional identity and event locations,
 * the country and the image URL as arguments. onCreate reads them back and builds the view model
 * through its factory. onViewCreated observes the view model's marker data, wires the toolbar and
 * button, and requests the map asynchronously. onMapReady styles the map, then either places a
 * marker from the identity location or asks the view model to resolve the event location.
 * viewModel.coordinates is the state the button reads, and each lifecycle callback is forwarded to
 * the MapView, as MapView requires.
 */
package net.garvolia.android.fragments.mapsFragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentMapsBinding
import net.garvolia.android.entity.data.EventLocation
import net.garvolia.android.entity.data.Location
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate

internal class MapsFragment : NyxFragment(), OnMapReadyCallback {

    // Variable Declaration
    internal lateinit var mMap: GoogleMap
    /**
     * Created in onCreate and passed to addMapMarker each time a marker is placed.
     */
    internal lateinit var iconsGenerator: NyxMarkerIconsGenerator

    private lateinit var viewModel: VMMapsFragment
    private lateinit var binding: FragmentMapsBinding

    companion object {
        /**
         * onCreate reads clubName and imageUrl with !!, so both must be present. The two locations
         * may be null, but onMapReady needs eventLocation whenever identityLocation is null.
         */
        fun newInstance(clubName: String, identityLocation: Location?, eventLocation: EventLocation?, countryName: String?, imageUrl: String): MapsFragment {
            val fragment = MapsFragment()
            val args = Bundle().apply {
                putString("ARG_CLUB_NAME", clubName)
                putParcelable("ARG_IDENTITY_LOCATION", identityLocation)
                putParcelable("ARG_EVENT_LOCATION", eventLocation)
                putString("ARG_COUNTRY_NAME", countryName)
                putString("ARG_IMAGE_URL", imageUrl)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val clubName = requireArguments().getString("ARG_CLUB_NAME")!!
        // From API 33 (TIRAMISU) the typed getParcelable overload is used. Older versions use the
        // untyped call with a safe cast, which gives null rather than throwing if the stored
        // object is another type.
        val identityLocation = requireArguments().let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable("ARG_IDENTITY_LOCATION", Location::class.java)
            else args.getParcelable<Parcelable>("ARG_IDENTITY_LOCATION") as? Location
        }
        val eventLocation = requireArguments().let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable("ARG_EVENT_LOCATION", EventLocation::class.java)
            else args.getParcelable<Parcelable>("ARG_EVENT_LOCATION") as? EventLocation
        }
        val countryName = requireArguments().getString("ARG_COUNTRY_NAME")
        val imageUrl = requireArguments().getString("ARG_IMAGE_URL")!!
        val application = requireActivity().application

        val factory = VMMapsFragmentFactory(application, clubName, identityLocation, eventLocation, countryName, imageUrl)

        // ViewModelProvider scoped to this fragment returns the existing instance when one is
        // already in its store, so the factory's arguments only matter the first time.
        viewModel = ViewModelProvider(this, factory)[VMMapsFragment::class.java]
        iconsGenerator = NyxMarkerIconsGenerator(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMapsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModel Observer
        viewModel.markerData.observe(viewLifecycleOwner) { data ->
            if (data == null) {
                // Clearing the coordinates makes the Google Maps button show the no-address
                // snackbar instead of opening a previous position.
                viewModel.coordinates = null
                val title = getString(R.string.fragment_maps_modal_coordinates_not_found_title)
                val message = getString(R.string.fragment_maps_modal_coordinates_not_found_message)

                showNyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

                return@observe
            }

            // Kept on the view model so the Google Maps button can read it later.
            viewModel.coordinates = data.coordinates

            // Skipped until mMap is set; onMapReady then calls fetchCoordinatesFromAddress, which
            // posts the marker data again.
            if (!::mMap.isInitialized) return@observe
            viewModel.addMapMarker(
                googleMap = mMap,
                coordinates = data.coordinates,
                address = data.address,
                iconsGenerator = iconsGenerator
            )
        }

        // Toolbar
        binding.toolbarView.apply {
            setTitle(getString(R.string.fragment_maps_toolbar_title_find_club, viewModel.clubName))
            setDelegate(object : NyxToolbarDelegate {
                override fun onBackPressed() = popFragment()
                // The toolbar's action button has no effect on this screen.
                override fun onActionPressed() {}
            })
        }

        // Google Maps button action
        binding.googleMapsButton.setOnClickListener {
            val coordinates = viewModel.coordinates

            if (coordinates == null) {
                val message = getString(R.string.fragment_maps_toast_no_address)
                showSnackBar(message)
                return@setOnClickListener
            }

            // For latitude 52.1 and longitude 21.0 this builds maps?daddr=52.1,21.0, with the pair
            // passed as the daddr query parameter.
            val uri = Uri.parse("http://maps.google.com/maps?daddr=${coordinates.latitude},${coordinates.longitude}")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // resolveActivity returns null when no installed activity handles the ACTION_VIEW
            // intent, so a snackbar is shown instead of calling startActivity.
            if (intent.resolveActivity(requireActivity().packageManager) != null) startActivity(intent)
            else showSnackBar(getString(R.string.fragment_maps_no_apps_to_handle_maps))
        }

        // Google Maps View
        binding.mapView.apply {
            // MapView needs onCreate with the saved state before use. onResume is forwarded here,
            // and the fragment's own onResume forwards it again.
            onCreate(savedInstanceState)
            onResume()
        }

        // The marker is placed in onMapReady once the map is available
        MapsInitializer.initialize(requireContext().applicationContext)

        // The map is delivered to onMapReady on this fragment once it is available.
        binding.mapView.getMapAsync(this)
    }

    override fun onDestroyView() {
        // Forwarded before super so the map is torn down while its view still exists.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the map view's state into the bundle that onViewCreated later passes back to
        // mapView.onCreate.
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Assigned first, so marker data posted after this point is drawn by the observer.
        mMap = googleMap

        // Set custom map style
        val styleOptions = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_night_style)
        googleMap.setMapStyle(styleOptions)

        // Set custom map options
        googleMap.uiSettings.apply {
            // Hides the map's built-in toolbar, zoom, my-location and compass controls.
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            isCompassEnabled = false
        }

        val identityLocation = viewModel.identityLocation

        // With an identity location the marker is placed directly, with no address lookup.
        if (identityLocation != null) {
            val coordinates = LatLng(
                identityLocation.coordinates.latitude,
                identityLocation.coordinates.longitude
            )

            // The address is only built when all of its parts are present
            var address: String? = null

            // For address "Main 1", zip "00-001" and city "Town" this gives "Main 1, 00-001 Town";
            // if any part is null, address stays null.
            if (identityLocation.address != null && identityLocation.zip != null && identityLocation.city != null) {
                address = "${identityLocation.address}, ${identityLocation.zip} ${identityLocation.city}"
            }

            viewModel.addMapMarker(
                googleMap = mMap,
                coordinates = coordinates,
                address = address,
                iconsGenerator = iconsGenerator
            )

        } else {
            // Without an identity location the event location must be non-null, or the !! throws.
            viewModel.fetchCoordinatesFromAddress(viewModel.eventLocation!!)
        }
    }
}
