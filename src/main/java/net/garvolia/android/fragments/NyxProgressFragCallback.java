/*
 * Single callback method, named for the cancelling of a progress operation.
 */
package net.garvolia.android.fragments;

public interface NyxProgressFragCallback {
    void onProgressCancelled();
}
