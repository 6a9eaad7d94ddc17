/*
 * Callback for a click on a dialog's single action button.
 */
package net.garvolia.android.views;

public interface NyxDialogSingleActionDelegate {
    void onNyxDialogActionClicked();
}
