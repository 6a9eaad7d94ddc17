/*
 * Binds one payment_plan_list_item row: inflate creates the row, and bind resolves its label,
 * price, period, savings and status views plus the price container into final fields. bind checks
 * the children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that view's resource name, so a returned binding has every field set.
 * The root ConstraintLayout is both the value of getRoot and the paymentPlanListItemRootView
 * field.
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

public final class PaymentPlanListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentLabelView;

  @NonNull
  public final TextView itemPriceView;

  /**
   * Not a child: bind stores the root view here, so this field and getRoot refer to the same
   * layout.
   */
  @NonNull
  public final ConstraintLayout paymentPlanListItemRootView;

  @NonNull
  public final TextView planPeriodView;

  @NonNull
  public final ConstraintLayout priceContainerView;

  @NonNull
  public final TextView savingsView;

  @NonNull
  public final NyxIconView statusIconView;

  private PaymentPlanListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentLabelView, @NonNull TextView itemPriceView,
      @NonNull ConstraintLayout paymentPlanListItemRootView, @NonNull TextView planPeriodView,
      @NonNull ConstraintLayout priceContainerView, @NonNull TextView savingsView,
      @NonNull NyxIconView statusIconView) {
    this.rootView = rootView;
    this.currentLabelView = currentLabelView;
    this.itemPriceView = itemPriceView;
    this.paymentPlanListItemRootView = paymentPlanListItemRootView;
    this.planPeriodView = planPeriodView;
    this.priceContainerView = priceContainerView;
    this.savingsView = savingsView;
    this.statusIconView = statusIconView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row's own root with layout parameters
    // taken from parent; any attaching is done by addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.payment_plan_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out to the error path below, where the id variable, set just
    // before that lookup, identifies which view was missing.
    missingId: {
      id = R.id.currentLabelView;
      TextView currentLabelView = ViewBindings.findChildViewById(rootView, id);
      if (currentLabelView == null) {
        break missingId;
      }

      id = R.id.itemPriceView;
      TextView itemPriceView = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceView == null) {
        break missingId;
      }

      // Taken from the root by a cast with no lookup, so it cannot trigger the missing-id path; if
      // the root is not a ConstraintLayout this throws ClassCastException before planPeriodView
      // and the later views are checked.
      ConstraintLayout paymentPlanListItemRootView = (ConstraintLayout) rootView;

      id = R.id.planPeriodView;
      TextView planPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (planPeriodView == null) {
        break missingId;
      }

      id = R.id.priceContainerView;
      ConstraintLayout priceContainerView = ViewBindings.findChildViewById(rootView, id);
      if (priceContainerView == null) {
        break missingId;
      }

      id = R.id.savingsView;
      TextView savingsView = ViewBindings.findChildViewById(rootView, id);
      if (savingsView == null) {
        break missingId;
      }

      id = R.id.statusIconView;
      NyxIconView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      return new PaymentPlanListItemBinding((ConstraintLayout) rootView, currentLabelView,
          itemPriceView, paymentPlanListItemRootView, planPeriodView, priceContainerView,
          savingsView, statusIconView);
    }
    // For a missing savings view this yields a name like net.garvolia.android:id/savingsView,
    // which ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
