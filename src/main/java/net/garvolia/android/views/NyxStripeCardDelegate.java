/*
 * Reports whether card input is valid, along with the set of invalid Stripe card fields.
 */
package net.garvolia.android.views;

import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public interface NyxStripeCardDelegate {
    void onCardInput(boolean isCardValid, Set<? extends CardValidCallback.Fields> invalidFields);
}
