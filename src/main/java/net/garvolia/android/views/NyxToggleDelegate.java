/*
 * Callback that receives a toggle's new left or right selection.
 */
package net.garvolia.android.views;

public interface NyxToggleDelegate {
    void onNyxToggleSelectedChanged(NyxToggleSelected selected);
}
