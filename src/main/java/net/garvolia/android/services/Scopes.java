/*
 * Package-private scope constants, each holding a dotted string form of its name. The string is
 * set once in the constructor and read back through getKey.
 */
package net.garvolia.android.services;

enum Scopes {
    USER_INFO_BASIC("user.info.basic"),
    USER_INFO_STATS("user.info.stats"),
    USER_INFO_PROFILE("user.info.profile"),
    VIDEO_LIST("video.list");

    private final String key;

    Scopes(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
