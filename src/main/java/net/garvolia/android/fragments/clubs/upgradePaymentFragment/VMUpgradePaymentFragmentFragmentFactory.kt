/*
 * Builds VMUpgradePaymentFragment with its payment mode, identity and optional upgrade and payment
 * plan, which the plain AndroidViewModelFactory cannot pass because it supplies only the
 * Application.
 */
package net.garvolia.android.fragments.clubs.upgradePaymentFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.data.Upgrade

internal class VMUpgradePaymentFragmentFragmentFactory(
    private val app: Application,
    private val paymentMode: PaymentMode,
    private val identity: Identity,
    private val upgrade: Upgrade?,
    private val paymentPlan: PaymentPlan?
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when VMUpgradePaymentFragment or one of its supertypes is
        // requested, so the unchecked cast to T holds in every accepted case; any other class
        // throws.
        if (modelClass.isAssignableFrom(VMUpgradePaymentFragment::class.java)) {
            return VMUpgradePaymentFragment(app, paymentMode, identity, upgrade, paymentPlan) as T
        } else
            throw IllegalArgumentException("Unknown ViewModel class")
    }
}
