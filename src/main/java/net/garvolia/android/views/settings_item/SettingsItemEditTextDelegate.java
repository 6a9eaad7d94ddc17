/*
 * Callback interface whose single method receives the new text as a String.
 */
package net.garvolia.android.views.settings_item;

public interface SettingsItemEditTextDelegate {
    void onTextChanged(String s);
}
