/*
 * Google Pay button styles, each with a fixed int number: icon only is 0, text with icon is 1.
 */
package net.garvolia.android.views;

public enum GooglePayButtonType {
    ICON_ONLY(0),
    TEXT_AND_ICON(1);

    private final int number;

    GooglePayButtonType(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }
}
