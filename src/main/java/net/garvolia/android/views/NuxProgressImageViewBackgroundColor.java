/*
 * Choice of primary or secondary background color for a progress image view.
 */
package net.garvolia.android.views;

public enum NuxProgressImageViewBackgroundColor {
    PRIMARY,
    SECONDARY
}
