/*
 * Builds a VMUpgradeDetailsFragment from the values passed to this factory's constructor. A
 * ViewModelProvider can then create the view model with arguments the default Android factory
 * cannot supply.
 */
package net.garvolia.android.fragments.clubs.upgradeDetailsFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.data.Upgrade

class VMUpgradeDetailsFragmentFactory(
    private val app: Application,
    private val identity: Identity,
    private val upgrade: Upgrade,
    private val selectedPlan: PaymentPlan?,
    private val currentPlan: PaymentPlan?,
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for a supertype such as ViewModel. Any unrelated
        // class falls through to the exception.
        if (modelClass.isAssignableFrom(VMUpgradeDetailsFragment::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VMUpgradeDetailsFragment(app, identity, upgrade, selectedPlan, currentPlan) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
