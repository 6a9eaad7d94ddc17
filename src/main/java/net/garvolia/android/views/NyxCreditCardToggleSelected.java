/*
 * Card toggle choices: saved card is number 0 and new card is 1, exposed through getNumber.
 */
package net.garvolia.android.views;

public enum NyxCreditCardToggleSelected {
    SAVED_CARD(0),
    NEW_CARD(1);

    private final int number;

    NyxCreditCardToggleSelected(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }
}
