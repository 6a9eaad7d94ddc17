/*
 * Supplies VMMembershipFragment with its Application and Identity, because the ViewModel's
 * constructor needs an Identity that the inherited factory cannot provide.
 */
package net.garvolia.android.fragments.clubs.membershipFragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.entity.data.Identity

class VMMembershipFragmentFactory(
    private val app: Application,
    private val identity: Identity
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype of VMMembershipFragment.
        if (modelClass.isAssignableFrom(VMMembershipFragment::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VMMembershipFragment(app, identity) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
