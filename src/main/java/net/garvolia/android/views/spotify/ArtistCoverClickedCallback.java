/*
 * Callback interface whose single method receives the clicked artist's name as a String.
 */
package net.garvolia.android.views.spotify;

public interface ArtistCoverClickedCallback {
    void onArtistCoverClicked(String artistName);
}
