/*
 * Callback fired when the Google button is clicked.
 */
package net.garvolia.android.views;

public interface GoogleButtonDelegate {
    void onGoogleButtonClicked();
}
