/*
 * Builds VMSettingsFragment with the application and identity. create rejects any class that
 * VMSettingsFragment cannot be assigned to, and otherwise returns a new instance cast to T.
 */
package net.garvolia.android.fragments.clubs.settingsFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.Identity

class VMSettingsFragmentFactory(
    private val app: Application,
    private val identity: Identity,
) : ViewModelProvider.AndroidViewModelFactory(app)
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        if (!modelClass.isAssignableFrom(VMSettingsFragment::class.java))
            throw IllegalArgumentException("Unknown ViewModel class")

        return VMSettingsFragment(this.app, this.identity) as T
    }
}
