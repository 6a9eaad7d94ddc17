/*
 * Callbacks from the card toggle: the newly selected option, and card validity together with a set
 * of card fields.
 */
package net.garvolia.android.views;

import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public interface NyxCreditCardToggleDelegate {
    void onNyxToggleSelectedChanged(NyxCreditCardToggleSelected selected);
    void onCardValid(boolean valid, Set<? extends CardValidCallback.Fields> fields);
}
