/*
 * Failure-only callback; onFail carries no reason or payload.
 */
package net.garvolia.android.services;

public interface BrowserUtilCallback {
    void onFail();
}
