/*
 * Callback interface whose single method receives the toggle's boolean state when clicked.
 */
package net.garvolia.android.views.settings_item;

public interface SettingsItemToggleDelegate {
    void onToggleClicked(boolean toggle);
}
