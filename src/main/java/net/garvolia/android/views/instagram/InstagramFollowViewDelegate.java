/*
 * Callback interface with a single method that receives an Instagram name to open.
 */
package net.garvolia.android.views.instagram;

public interface InstagramFollowViewDelegate {
    void onGoToInstagram(String instagramName);
}
