/*
 * Toolbar callbacks for presses of the back button and of the action button.
 */
package net.garvolia.android.views;

public interface NyxToolbarDelegate {
    void onBackPressed();
    void onActionPressed();
}
