/*
 * Wraps the views of the fragment_payment_method layout so callers get typed references instead of
 * repeated id lookups. A caller either uses inflate, which inflates the layout and passes its root
 * to bind, or calls bind directly on a root inflated elsewhere. bind resolves each expected child
 * id in a fixed order. It either returns an instance holding all of them or stops at the first id
 * it cannot find and throws. An instance holds only final references, so any changing state lives
 * in the views themselves.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import me.dorvilix.swipeactionview.SwipeActionView;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxCreditCard;
import net.garvolia.android.views.NyxDivider;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxStripeCard;
import net.garvolia.android.views.NyxToolbar;

/**
 * The private constructor means instances come only from bind, and bind builds one only after
 * every lookup has returned a view, so no field is ever null.
 */
public final class FragmentPaymentMethodBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxDivider currentCardDividerView;

  @NonNull
  public final TextView currentCardErrorView;

  @NonNull
  public final TextView currentCardHeaderView;

  @NonNull
  public final TextView currentCardLoadingMessageView;

  @NonNull
  public final ProgressBar currentCardLoadingSpinnerView;

  @NonNull
  public final ConstraintLayout currentCardLoadingView;

  @NonNull
  public final TextView currentCardMessageView;

  @NonNull
  public final SwipeActionView currentCardSwipeView;

  @NonNull
  public final NyxCreditCard currentCardView;

  /**
   * Not found by id: bind stores the cast root itself here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout fragmentPaymentMethodRootView;

  @NonNull
  public final TextView newCardHeaderView;

  @NonNull
  public final TextView newCardMessageView;

  @NonNull
  public final NyxStripeCard newCardView;

  @NonNull
  public final TextView noCardMessageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout submitButton;

  @NonNull
  public final NyxIconView submitIconView;

  @NonNull
  public final TextView submitTextView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Only stores its arguments; all checking happens in bind first. Arguments are matched by
   * position, so the order here must match the call in bind, and neighbours of the same type (the
   * several TextViews, for instance) would be swapped silently if one side were reordered.
   */
  private FragmentPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxDivider currentCardDividerView, @NonNull TextView currentCardErrorView,
      @NonNull TextView currentCardHeaderView, @NonNull TextView currentCardLoadingMessageView,
      @NonNull ProgressBar currentCardLoadingSpinnerView,
      @NonNull ConstraintLayout currentCardLoadingView, @NonNull TextView currentCardMessageView,
      @NonNull SwipeActionView currentCardSwipeView, @NonNull NyxCreditCard currentCardView,
      @NonNull ConstraintLayout fragmentPaymentMethodRootView,
      @NonNull TextView newCardHeaderView, @NonNull TextView newCardMessageView,
      @NonNull NyxStripeCard newCardView, @NonNull TextView noCardMessageView,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout submitButton,
      @NonNull NyxIconView submitIconView, @NonNull TextView submitTextView,
      @NonNull SwipeRefreshLayout swipeToRefreshView, @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.currentCardDividerView = currentCardDividerView;
    this.currentCardErrorView = currentCardErrorView;
    this.currentCardHeaderView = currentCardHeaderView;
    this.currentCardLoadingMessageView = currentCardLoadingMessageView;
    this.currentCardLoadingSpinnerView = currentCardLoadingSpinnerView;
    this.currentCardLoadingView = currentCardLoadingView;
    this.currentCardMessageView = currentCardMessageView;
    this.currentCardSwipeView = currentCardSwipeView;
    this.currentCardView = currentCardView;
    this.fragmentPaymentMethodRootView = fragmentPaymentMethodRootView;
    this.newCardHeaderView = newCardHeaderView;
    this.newCardMessageView = newCardMessageView;
    this.newCardView = newCardView;
    this.noCardMessageView = noCardMessageView;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.submitIconView = submitIconView;
    this.submitTextView = submitTextView;
    this.swipeToRefreshView = swipeToRefreshView;
    this.toolbarView = toolbarView;
  }

  /**
   * Returns the layout's top view, the same view that was passed to bind, typed as
   * ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it;
   * when false, parent may be null.
   */
  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params that suit
    // the parent without adding the view. The adding is done by hand below, so root is always the
    // inflated layout rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any expected id fails here at inflation rather than later, when a field
    // is used.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, which the exception then names.
    int id;
    // Each step sets id before the lookup and breaks out of this block on null, so the first
    // absent view in this order is the one reported. If both scrollView and toolbarView were
    // absent, only scrollView would be named.
    missingId: {
      id = R.id.currentCardDividerView;
      // findChildViewById searches the views under rootView; a null result means no view with this
      // id exists there, and the check below turns that into a break.
      NyxDivider currentCardDividerView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardDividerView == null) {
        break missingId;
      }

      id = R.id.currentCardErrorView;
      TextView currentCardErrorView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardErrorView == null) {
        break missingId;
      }

      id = R.id.currentCardHeaderView;
      TextView currentCardHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardHeaderView == null) {
        break missingId;
      }

      id = R.id.currentCardLoadingMessageView;
      TextView currentCardLoadingMessageView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardLoadingMessageView == null) {
        break missingId;
      }

      id = R.id.currentCardLoadingSpinnerView;
      ProgressBar currentCardLoadingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardLoadingSpinnerView == null) {
        break missingId;
      }

      id = R.id.currentCardLoadingView;
      ConstraintLayout currentCardLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardLoadingView == null) {
        break missingId;
      }

      id = R.id.currentCardMessageView;
      TextView currentCardMessageView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardMessageView == null) {
        break missingId;
      }

      id = R.id.currentCardSwipeView;
      SwipeActionView currentCardSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardSwipeView == null) {
        break missingId;
      }

      id = R.id.currentCardView;
      NyxCreditCard currentCardView = ViewBindings.findChildViewById(rootView, id);
      if (currentCardView == null) {
        break missingId;
      }

      // The root needs no lookup or null check because it is the argument itself. A root that is
      // not a ConstraintLayout throws ClassCastException here, after the nine lookups above it
      // have succeeded.
      ConstraintLayout fragmentPaymentMethodRootView = (ConstraintLayout) rootView;

      id = R.id.newCardHeaderView;
      TextView newCardHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (newCardHeaderView == null) {
        break missingId;
      }

      id = R.id.newCardMessageView;
      TextView newCardMessageView = ViewBindings.findChildViewById(rootView, id);
      if (newCardMessageView == null) {
        break missingId;
      }

      id = R.id.newCardView;
      NyxStripeCard newCardView = ViewBindings.findChildViewById(rootView, id);
      if (newCardView == null) {
        break missingId;
      }

      id = R.id.noCardMessageView;
      TextView noCardMessageView = ViewBindings.findChildViewById(rootView, id);
      if (noCardMessageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ConstraintLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitIconView;
      NyxIconView submitIconView = ViewBindings.findChildViewById(rootView, id);
      if (submitIconView == null) {
        break missingId;
      }

      id = R.id.submitTextView;
      TextView submitTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitTextView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshView;
      SwipeRefreshLayout swipeToRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as the private
      // rootView and once as fragmentPaymentMethodRootView.
      return new FragmentPaymentMethodBinding((ConstraintLayout) rootView,
          currentCardDividerView, currentCardErrorView, currentCardHeaderView,
          currentCardLoadingMessageView, currentCardLoadingSpinnerView, currentCardLoadingView,
          currentCardMessageView, currentCardSwipeView, currentCardView,
          fragmentPaymentMethodRootView, newCardHeaderView, newCardMessageView, newCardView,
          noCardMessageView, scrollView, submitButton, submitIconView, submitTextView,
          swipeToRefreshView, toolbarView);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "net.garvolia.android:id/toolbarView", which becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a partly bound object. The
    // message is the fixed prefix followed by the resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
