/*
 * Submit button states: waiting for card details, ready to submit, or busy working.
 */
package net.garvolia.android.fragments.profile.paymentMethodFragment;

public enum PaymentSubmitButtonState {
    WAITING_FOR_CARD_DETAILS,
    READY,
    WORKING
}
