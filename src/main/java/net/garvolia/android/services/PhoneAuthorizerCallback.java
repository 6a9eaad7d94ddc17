/*
 * Outcome callback for phone authorization: success, or an error code with a message.
 */
package net.garvolia.android.services;

public interface PhoneAuthorizerCallback {
    void onSuccess();
    void onError(int errorCode, String errorMessage);
}
