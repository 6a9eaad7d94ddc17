package net.garvolia.android.entity;

/**
 * Each key string is the name values are stored under. Changing one orphans data saved under the
 * old name.
 */
public enum SettingsItemKey {
    /**
     * This key string does not match the constant name; keep it as is so stored values are still
     * found.
     */
    SETTINGS_ITEM_KEY_PROFILE("SETTINGS_KEY_PROFILE_IMAGE"),
    SETTINGS_ITEM_KEY_JWT("SETTINGS_ITEM_KEY_JWT"),
    SETTINGS_ITEM_KEY_PUSH_TOKEN("SETTINGS_ITEM_KEY_PUSH_TOKEN"),
    SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP("SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP"),
    SETTINGS_ITEM_KEY_IPK("SETTINGS_ITEM_KEY_IPK"),
    SETTINGS_ITEM_KEY_TIKTOK_CODE_VERIFIER("SETTINGS_ITEM_KEY_TIKTOK_CODE_VERIFIER"),
    SETTINGS_ITEM_KEY_OAUTH_STATE("SETTINGS_ITEM_KEY_OAUTH_STATE"),

    /**
     * Flag to indicate that we've asked for permission once to display notifications via the OS
     */
    SETTINGS_ITEM_KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION_VIA_OS("SETTINGS_ITEM_KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION_VIA_OS"),

    /**
     * Holds the timestamp of when we've last asked for the permission to display
     * notifications
     */
    SETTINGS_ITEM_KEY_LAST_ASKED_FOR_NOTIFICATION_PERMISSION_TIMESTAMP("SETTINGS_ITEM_KEY_LAST_ASKED_FOR_NOTIFICATION_PERMISSION_TIMESTAMP");

    private final String key;

    SettingsItemKey(String key) {
        this.key = key;
    }
}
