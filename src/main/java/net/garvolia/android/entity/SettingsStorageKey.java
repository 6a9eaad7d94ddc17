/*
 * Single storage-name constant; getKey returns the fixed string passed to its constructor.
 */
package net.garvolia.android.entity;

public enum SettingsStorageKey {

    CACHE_STORAGE("net.garvolia.android.CACHE");

    private final String key;

    SettingsStorageKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
