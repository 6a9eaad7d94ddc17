/*
 * Single callback telling the owner that the payment method screen was dismissed.
 */
package net.garvolia.android.fragments.profile.paymentMethodFragment;

public interface PaymentMethodFragmentDelegate {
    void onDismissed();
}
