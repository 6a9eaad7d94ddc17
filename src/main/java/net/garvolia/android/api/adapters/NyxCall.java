/*
 * Call type whose only method, enqueue, reports its outcome to a NyxCallbackInterface.
 */
package net.garvolia.android.api.adapters;

public interface NyxCall<T> {
    void enqueue(NyxCallbackInterface<T> callback);
}
