/*
 * Toggle sides: left is number 0 and right is 1, read through getNumber.
 */
package net.garvolia.android.views;

public enum NyxToggleSelected {
    LEFT(0),
    RIGHT(1);

    private final int number;

    NyxToggleSelected(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }
}
