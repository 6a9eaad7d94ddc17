/*
 * Interface that declares no methods, so implementing it requires no code.
 */
package net.garvolia.android.views.settings_item;

public interface SettingsItemOnNumberChangedDelegate {
}
