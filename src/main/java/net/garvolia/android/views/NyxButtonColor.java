/*
 * Button color styles, each with a fixed int number, from 0 for STANDARD up to 9 for LINKEDIN,
 * read through getNumber.
 */
package net.garvolia.android.views;

public enum NyxButtonColor {
    STANDARD(0),
    ACCENT(1),
    WHITE(2),
    SUCCESS(3),
    WARNING(4),
    DANGER(5),
    FACEBOOK(6),
    BLUE(7),
    TIKTOK(8),
    LINKEDIN(9);

    private final int number;

    NyxButtonColor(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }
}
