/*
 * Verification dialog callbacks: a dismissal, or the code the user entered.
 */
package net.garvolia.android.views;

public interface NyxVerificationDialogDelegate {
    void onDismissed();
    void onCodeProvided(String code);
}
