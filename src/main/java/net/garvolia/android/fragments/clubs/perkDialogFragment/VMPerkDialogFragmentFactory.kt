/*
 * Builds VMPerkDialogFragment with its perk and identity, which the default
 * AndroidViewModelFactory cannot supply.
 */
package net.garvolia.android.fragments.clubs.perkDialogFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.Perk

class VMPerkDialogFragmentFactory(
    private val app: Application,
    private val initialPerk: Perk,
    private val identity: Identity,
) : ViewModelProvider.AndroidViewModelFactory(app)
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        // Any requested class that VMPerkDialogFragment cannot be assigned to is rejected.
        if (!modelClass.isAssignableFrom(VMPerkDialogFragment::class.java))
            throw IllegalArgumentException("Unknown ViewModel class")

        // The cast is unchecked but holds, because the check above passed.
        return VMPerkDialogFragment(this.app, this.initialPerk, this.identity) as T
    }
}
