/*
 * Callback interface that passes an email string together with a boolean validity flag.
 */
package net.garvolia.android.views.settings_item;

public interface SettingsItemEmailChangedDelegate {
    void onEmailChanged(String email, boolean valid);
}
