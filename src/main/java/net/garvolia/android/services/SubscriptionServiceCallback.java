package net.garvolia.android.services;

public interface SubscriptionServiceCallback {
    /**
     * Only confirmation is reported, with a token string.
     */
    void onConfirm(String token);
}
