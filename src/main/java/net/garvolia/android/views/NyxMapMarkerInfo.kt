/*
 * Builds the popup for a map marker from one inflated layout. The marker's title goes in the title
 * field, and the address given at construction goes in the location field, which is hidden when
 * that address is null. Both adapter methods fill and return the same view, so every marker shares
 * that single instance.
 */
package net.garvolia.android.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import net.garvolia.android.databinding.NyxMapMarkerInfoBinding

class NyxMapMarkerInfo(context: Context, address: String?) : GoogleMap.InfoWindowAdapter {
    private val binding = NyxMapMarkerInfoBinding.inflate(LayoutInflater.from(context))
    private var address:String? = null

    init {
        this.address = address
    }
    override fun getInfoContents(marker: Marker): View {
        binding.nyxMapMarkerInfoTitle.text = marker.title

        if (address == null) binding.nyxMapMarkerInfoLocation.visibility = View.GONE else binding.nyxMapMarkerInfoLocation.apply {
            visibility = View.VISIBLE
            text = address
        }

        return binding.root
    }

    /**
     * Returning a non-null view here makes the map use it as the whole info window.
     */
    override fun getInfoWindow(marker: Marker): View {
        binding.nyxMapMarkerInfoTitle.text = marker.title

        if (address == null) binding.nyxMapMarkerInfoLocation.visibility = View.GONE else binding.nyxMapMarkerInfoLocation.apply {
            visibility = View.VISIBLE
            text = address
        }

        return binding.root
    }
}
