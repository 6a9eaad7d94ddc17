/*
 * Two ways an upgrade payment can be handled: a pending payment or a payment plan.
 */
package net.garvolia.android.fragments.clubs.upgradePaymentFragment;

public enum PaymentMode {
    PENDING_PAYMENT,
    PAYMENT_PLAN
}
