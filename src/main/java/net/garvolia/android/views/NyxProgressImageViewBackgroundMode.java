/*
 * When a progress image view shows its background: always, only while loading, or never.
 */
package net.garvolia.android.views;

public enum NyxProgressImageViewBackgroundMode {
    ALWAYS,
    WHILE_LOADING,
    NEVER
}
