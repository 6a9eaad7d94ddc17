/*
 * Gives typed access to the three custom child views of the card toggle layout: a saved card view,
 * a card input view and a toggle view. inflate builds the layout detached, attaches it to the
 * parent if asked, and then calls bind. bind looks up each child by id and returns a holder over
 * the ConstraintLayout root. If a child is missing, bind throws a NullPointerException naming the
 * resource of the first missing id.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxCreditCard;
import net.garvolia.android.views.NyxStripeCard;
import net.garvolia.android.views.NyxToggle;

public final class NyxCreditCardToggleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxCreditCard nyxCreditCardToggleSavedCreditCard;

  @NonNull
  public final NyxStripeCard nyxStripeCardInputCard;

  @NonNull
  public final NyxToggle nyxStripeCardInputToggleButtons;

  private NyxCreditCardToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxCreditCard nyxCreditCardToggleSavedCreditCard,
      @NonNull NyxStripeCard nyxStripeCardInputCard,
      @NonNull NyxToggle nyxStripeCardInputToggleButtons) {
    this.rootView = rootView;
    this.nyxCreditCardToggleSavedCreditCard = nyxCreditCardToggleSavedCreditCard;
    this.nyxStripeCardInputCard = nyxStripeCardInputCard;
    this.nyxStripeCardInputToggleButtons = nyxStripeCardInputToggleButtons;
  }

  @NonNull
  public static NyxCreditCardToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means bind receives the layout
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nyx_credit_card_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxCreditCardToggleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup records its id before searching, so a break here leaves the failing id for the
    // message below.
    missingId: {
      id = R.id.nyx_credit_card_toggle_saved_credit_card;
      // The found view is cast to NyxCreditCard at this assignment. A view of another type under
      // this id throws ClassCastException.
      NyxCreditCard nyxCreditCardToggleSavedCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (nyxCreditCardToggleSavedCreditCard == null) {
        break missingId;
      }

      id = R.id.nyx_stripe_card_input_card;
      NyxStripeCard nyxStripeCardInputCard = ViewBindings.findChildViewById(rootView, id);
      if (nyxStripeCardInputCard == null) {
        break missingId;
      }

      id = R.id.nyx_stripe_card_input_toggle_buttons;
      // The toggle is looked up last, so it is only reached when both card views exist.
      NyxToggle nyxStripeCardInputToggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (nyxStripeCardInputToggleButtons == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new NyxCreditCardToggleBinding((ConstraintLayout) rootView,
          nyxCreditCardToggleSavedCreditCard, nyxStripeCardInputCard,
          nyxStripeCardInputToggleButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name of the missing id rather than its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
