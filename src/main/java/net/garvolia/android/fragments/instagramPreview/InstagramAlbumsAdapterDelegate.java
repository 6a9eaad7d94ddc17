/*
 * Callback that maps a vertical row index to a horizontal index for an albums adapter.
 */
package net.garvolia.android.fragments.instagramPreview;

public interface InstagramAlbumsAdapterDelegate {
    int getHorizontalIndex(int verticalIndex);
}
