/*
 * Gives typed access to the four child views of the credit card layout: a text for the starred
 * number, an expiry text, an icon and a text for the last digits. inflate creates the layout
 * detached, optionally adds it to the parent, and calls bind. bind looks up each child by id in a
 * fixed order. It returns a holder over the ConstraintLayout root only when every lookup succeeds.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the first
 * missing id.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;

public final class NyxCreditCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nyxCreditCardCardNumberStars;

  @NonNull
  public final TextView nyxCreditCardExpires;

  @NonNull
  public final NyxIconView nyxCreditCardIcon;

  @NonNull
  public final TextView nyxCreditCardLast4;

  private NyxCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nyxCreditCardCardNumberStars, @NonNull TextView nyxCreditCardExpires,
      @NonNull NyxIconView nyxCreditCardIcon, @NonNull TextView nyxCreditCardLast4) {
    this.rootView = rootView;
    this.nyxCreditCardCardNumberStars = nyxCreditCardCardNumberStars;
    this.nyxCreditCardExpires = nyxCreditCardExpires;
    this.nyxCreditCardIcon = nyxCreditCardIcon;
    this.nyxCreditCardLast4 = nyxCreditCardLast4;
  }

  @NonNull
  public static NyxCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added by hand, so the view passed
    // to bind is always the layout root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.nyx_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxCreditCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Any null lookup breaks out of this block, and id is left naming that view.
    missingId: {
      id = R.id.nyx_credit_card_card_number_stars;
      TextView nyxCreditCardCardNumberStars = ViewBindings.findChildViewById(rootView, id);
      if (nyxCreditCardCardNumberStars == null) {
        break missingId;
      }

      id = R.id.nyx_credit_card_expires;
      TextView nyxCreditCardExpires = ViewBindings.findChildViewById(rootView, id);
      if (nyxCreditCardExpires == null) {
        break missingId;
      }

      id = R.id.nyx_credit_card_icon;
      // The icon must be a NyxIconView. A view of another type under this id throws
      // ClassCastException at the assignment.
      NyxIconView nyxCreditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxCreditCardIcon == null) {
        break missingId;
      }

      id = R.id.nyx_credit_card_last4;
      TextView nyxCreditCardLast4 = ViewBindings.findChildViewById(rootView, id);
      if (nyxCreditCardLast4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new NyxCreditCardBinding((ConstraintLayout) rootView, nyxCreditCardCardNumberStars,
          nyxCreditCardExpires, nyxCreditCardIcon, nyxCreditCardLast4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the expiry view produces a message ending in the resource name
    // of R.id.nyx_credit_card_expires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
