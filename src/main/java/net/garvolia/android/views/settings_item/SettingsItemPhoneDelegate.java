/*
 * Callback interface that passes an entered number string together with a boolean validity flag.
 */
package net.garvolia.android.views.settings_item;

public interface SettingsItemPhoneDelegate {
    void onPhoneNumberEntered(String number, boolean valid);
}
