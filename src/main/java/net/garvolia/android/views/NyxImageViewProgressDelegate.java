/*
 * Image loading callbacks: onLoad, onLoadError on failure, and onImageLoaded once the image is
 * loaded.
 */
package net.garvolia.android.views;

public interface NyxImageViewProgressDelegate {
    void onLoad();
    void onLoadError();
    void onImageLoaded();
}
