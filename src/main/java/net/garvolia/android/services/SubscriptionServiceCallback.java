package net.garvolia.android.services;

public interface SubscriptionServiceCallback {
    /**
     * Only confirmation is reported, with the subscription's id.
     */
    void onConfirm(String subscriptionId);
}
