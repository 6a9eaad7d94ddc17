/*
 * Callback interface reporting a request to open an Instagram name and a swipe between two
 * positions.
 */
package net.garvolia.android.views.instagram;

public interface InstagramAlbumViewDelegate {
    void onGoToInstagram(String instagramName);
    void onContentSwiped(int position, int targetPosition);
}
