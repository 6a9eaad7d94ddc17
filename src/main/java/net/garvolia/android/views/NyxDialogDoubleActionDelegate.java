/*
 * Two-button dialog callback that adds a cancel click to the action click it inherits.
 */
package net.garvolia.android.views;

public interface NyxDialogDoubleActionDelegate extends NyxDialogSingleActionDelegate {
    void onNyxDialogCancelClicked();
    @Override
    void onNyxDialogActionClicked();
}
