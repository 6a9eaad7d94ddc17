/*
 * Selects which subscription modal applies: one to resume or one to cancel.
 */
package net.garvolia.android.services;

public enum SubscriptionModalType {
    RESUME,
    CANCEL
}
