/*
 * Builds VMUpgradesFragment with the Application and a given Identity, which the plain
 * AndroidViewModelFactory cannot supply. A request for any class not assignable from
 * VMUpgradesFragment throws IllegalArgumentException.
 */
package net.garvolia.android.fragments.clubs.upgradesFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.Identity

internal class UpgradesFragmentModelFactory(
    private val app: Application,
    private val identity: Identity
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VMUpgradesFragment::class.java)) {
            return VMUpgradesFragment(app, identity) as T
        } else
            throw IllegalArgumentException("Unknown ViewModel class")
    }
}
