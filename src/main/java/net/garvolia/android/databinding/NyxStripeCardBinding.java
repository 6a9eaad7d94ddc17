/*
 * Binds the nyx_stripe_card layout, whose only tracked child is the Stripe CardInputWidget.
 * inflate creates the tree without attaching it, adds it to the parent on request, then calls
 * bind. bind finds the widget by id or throws NullPointerException naming the id. The
 * ConstraintLayout root is stored privately, and this class declares no accessor for it.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;

import net.garvolia.android.R;

public final class NyxStripeCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardInputWidget nyxStripeCardStripeCard;

  private NyxStripeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardInputWidget nyxStripeCardStripeCard) {
    this.rootView = rootView;
    this.nyxStripeCardStripeCard = nyxStripeCardStripeCard;
  }

  @NonNull
  public static NyxStripeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters; when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.nyx_stripe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxStripeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nyx_stripe_card_stripe_card;
      CardInputWidget nyxStripeCardStripeCard = ViewBindings.findChildViewById(rootView, id);
      if (nyxStripeCardStripeCard == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a root of any other type makes this cast throw
      // ClassCastException.
      return new NyxStripeCardBinding((ConstraintLayout) rootView, nyxStripeCardStripeCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
