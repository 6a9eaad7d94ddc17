/*
 * Lets the ViewModel provider build a VMClubFragment with an Identity passed in, since the default
 * factory cannot supply that argument.
 */
package net.garvolia.android.fragments.clubs.clubFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.Identity

class VMClubFragmentFactory(private val app: Application, private val identity: Identity) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VMClubFragment::class.java)) {
            return VMClubFragment(app, identity) as T
        }
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
