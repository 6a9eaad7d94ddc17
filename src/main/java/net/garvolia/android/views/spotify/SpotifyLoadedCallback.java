/*
 * Callback interface with one parameterless method, onLoaded, taking no data.
 */
package net.garvolia.android.views.spotify;

public interface SpotifyLoadedCallback {
    void onLoaded();
}
