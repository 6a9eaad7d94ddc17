/*
 * Receives a reusable dialog's item clicks and dismissals, each with the dialog instance passed
 * back.
 */
package net.garvolia.android.fragments;

public interface ReusableDialogFragmentDelegate {

    void onReusableActionDialogItemClicked(ReusableDialogFragment reusableDialogFragment, ReusableActionItem actionItem);
    void onReusableActionDialogDismissed(ReusableDialogFragment reusableDialogFragment);
}
