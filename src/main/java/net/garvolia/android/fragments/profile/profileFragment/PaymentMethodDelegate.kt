/*
 * Re-enables the profile page when the payment method screen is dismissed, the only callback this
 * delegate overrides.
 */
package net.garvolia.android.fragments.profile.profileFragment

import net.garvolia.android.fragments.profile.paymentMethodFragment.PaymentMethodFragmentDelegate

internal class PaymentMethodDelegate(private val profileFragment: ProfileFragment) : PaymentMethodFragmentDelegate {

    override fun onDismissed() {
        profileFragment.setDisablePage(false)
    }

}
