/*
 * Outcome callback for NyxCall: onSuccess receives the full Retrofit Response, separate methods
 * cover generic, unauthorized, network and unknown failures, and onRequestEnd stands apart from
 * the outcome.
 */
package net.garvolia.android.api.adapters;

import net.garvolia.android.api.exceptions.NyxException;
import net.garvolia.android.api.exceptions.NyxExceptionUnauthorized;

import retrofit2.Response;

public interface NyxCallbackInterface<T> {
    void onRequestEnd();

    void onSuccess(Response<T> data);

    void onError(NyxException exception);

    void onUnauthorized(NyxExceptionUnauthorized exception);

    void onNetworkError();

    void onUnknownError();
}
