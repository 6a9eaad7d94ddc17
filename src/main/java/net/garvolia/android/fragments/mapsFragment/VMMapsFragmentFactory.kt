/*
 * Supplies the constructor arguments that VMMapsFragment needs, since the default
 * AndroidViewModelFactory can pass only the Application. ViewModelProvider calls create only when
 * no instance exists yet for the owner.
 */
package net.garvolia.android.fragments.mapsFragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.entity.data.EventLocation
import net.garvolia.android.entity.data.Location

class VMMapsFragmentFactory(
    private val app: Application,
    private val clubName: String,
    private val identityLocation: Location?,
    private val eventLocation: EventLocation?,
    private val countryName: String?,
    private val imageUrl: String
) : ViewModelProvider.AndroidViewModelFactory(app) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested class that VMMapsFragment cannot be assigned to is rejected with
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(VMMapsFragment::class.java))
                @Suppress("UNCHECKED_CAST") return VMMapsFragment(app, clubName, identityLocation, eventLocation, countryName, imageUrl) as T
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
