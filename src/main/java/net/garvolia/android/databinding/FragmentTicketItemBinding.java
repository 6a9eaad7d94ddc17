/*
 * Holds typed references to the views of the fragment_ticket_item layout, so callers can reach
 * each view without looking it up themselves. inflate builds the view tree from the layout and
 * hands it to bind, and bind can also be called directly on a tree that already exists. bind looks
 * up every required child id in a fixed order. Only when all of them are found does it pass the
 * views to the private constructor, which stores them in final fields. The binding is then read
 * through getRoot and the public fields, and instances share no state.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxProgressImageView;

/**
 * Instances can only come from bind, because the constructor is private. Every field is final and
 * non-null once built, so a binding never changes after it is created.
 */
public final class FragmentTicketItemBinding {
  /**
   * Kept private and exposed only through getRoot. It is the very view passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose resource id has the same name as the field, found by
   * bind under R.id of that name.
   */
  @NonNull
  public final TextView addressHeaderView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final NyxProgressImageView clubImageView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView dateHeaderView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View endDividerView;

  @NonNull
  public final ConstraintLayout headerContainerView;

  @NonNull
  public final TextView identityHeaderView;

  @NonNull
  public final TextView identityNameView;

  @NonNull
  public final TextView priceHeaderView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final View qrDividerView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final View startDividerView;

  @NonNull
  public final NyxIconView statusIconView;

  @NonNull
  public final TextView statusTimeView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView ticketHeaderView;

  @NonNull
  public final TextView ticketNameView;

  @NonNull
  public final TextView timeHeaderView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final View topDividerView;

  /**
   * Only bind calls this, and by then every argument has been checked non-null, so the constructor
   * just copies references. Most parameters are TextView, so two swapped arguments would still
   * compile but bind the wrong views.
   */
  private FragmentTicketItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressHeaderView, @NonNull TextView addressView,
      @NonNull CardView cardView, @NonNull NyxProgressImageView clubImageView,
      @NonNull ConstraintLayout containerView, @NonNull TextView dateHeaderView,
      @NonNull TextView dateView, @NonNull View endDividerView,
      @NonNull ConstraintLayout headerContainerView, @NonNull TextView identityHeaderView,
      @NonNull TextView identityNameView, @NonNull TextView priceHeaderView,
      @NonNull TextView priceView, @NonNull View qrDividerView, @NonNull ImageView qrImageView,
      @NonNull View startDividerView, @NonNull NyxIconView statusIconView,
      @NonNull TextView statusTimeView, @NonNull TextView statusView,
      @NonNull TextView ticketHeaderView, @NonNull TextView ticketNameView,
      @NonNull TextView timeHeaderView, @NonNull TextView timeView, @NonNull View topDividerView) {
    this.rootView = rootView;
    this.addressHeaderView = addressHeaderView;
    this.addressView = addressView;
    this.cardView = cardView;
    this.clubImageView = clubImageView;
    this.containerView = containerView;
    this.dateHeaderView = dateHeaderView;
    this.dateView = dateView;
    this.endDividerView = endDividerView;
    this.headerContainerView = headerContainerView;
    this.identityHeaderView = identityHeaderView;
    this.identityNameView = identityNameView;
    this.priceHeaderView = priceHeaderView;
    this.priceView = priceView;
    this.qrDividerView = qrDividerView;
    this.qrImageView = qrImageView;
    this.startDividerView = startDividerView;
    this.statusIconView = statusIconView;
    this.statusTimeView = statusTimeView;
    this.statusView = statusView;
    this.ticketHeaderView = ticketHeaderView;
    this.ticketNameView = ticketNameView;
    this.timeHeaderView = timeHeaderView;
    this.timeView = timeView;
    this.topDividerView = topDividerView;
  }

  /**
   * Returns the layout root exactly as given to bind, with the type narrowed to ConstraintLayout
   * by bind's cast.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater create layout params for the root from the parent's type,
   * while attachment itself is done separately below.
   */
  @NonNull
  public static FragmentTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater.inflate with true returns the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_ticket_item, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here;
    // inflate(inflater, null, true) throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws on any missing view, so inflate never returns a partial binding; when attaching,
    // the view is already in parent by the time that happens.
    return bind(root);
  }

  /**
   * Searches the children of rootView for twenty-four required ids, in the order the fields are
   * declared, and stops at the first one that is absent.
   */
  @NonNull
  public static FragmentTicketItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id that was not found,
    // which the error message below relies on.
    int id;
    // Labeled block: any break skips the return and falls through to the error code, so reaching
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.addressHeaderView;
      // findChildViewById returns null when rootView is not a ViewGroup or when none of its child
      // subtrees holds the id. The result is cast to the declared type, so a view with this id but
      // another class throws ClassCastException here.
      TextView addressHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (addressHeaderView == null) {
        break missingId;
      }

      id = R.id.addressView;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clubImageView;
      NyxProgressImageView clubImageView = ViewBindings.findChildViewById(rootView, id);
      if (clubImageView == null) {
        break missingId;
      }

      id = R.id.containerView;
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.dateHeaderView;
      TextView dateHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (dateHeaderView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.endDividerView;
      View endDividerView = ViewBindings.findChildViewById(rootView, id);
      if (endDividerView == null) {
        break missingId;
      }

      id = R.id.headerContainerView;
      ConstraintLayout headerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (headerContainerView == null) {
        break missingId;
      }

      id = R.id.identityHeaderView;
      TextView identityHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (identityHeaderView == null) {
        break missingId;
      }

      id = R.id.identityNameView;
      TextView identityNameView = ViewBindings.findChildViewById(rootView, id);
      if (identityNameView == null) {
        break missingId;
      }

      id = R.id.priceHeaderView;
      TextView priceHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (priceHeaderView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.qrDividerView;
      View qrDividerView = ViewBindings.findChildViewById(rootView, id);
      if (qrDividerView == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.startDividerView;
      View startDividerView = ViewBindings.findChildViewById(rootView, id);
      if (startDividerView == null) {
        break missingId;
      }

      id = R.id.statusIconView;
      NyxIconView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      id = R.id.statusTimeView;
      TextView statusTimeView = ViewBindings.findChildViewById(rootView, id);
      if (statusTimeView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.ticketHeaderView;
      TextView ticketHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (ticketHeaderView == null) {
        break missingId;
      }

      id = R.id.ticketNameView;
      TextView ticketNameView = ViewBindings.findChildViewById(rootView, id);
      if (ticketNameView == null) {
        break missingId;
      }

      id = R.id.timeHeaderView;
      TextView timeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (timeHeaderView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      // The root is cast only after all twenty-four children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new FragmentTicketItemBinding((ConstraintLayout) rootView, addressHeaderView,
          addressView, cardView, clubImageView, containerView, dateHeaderView, dateView,
          endDividerView, headerContainerView, identityHeaderView, identityNameView,
          priceHeaderView, priceView, qrDividerView, qrImageView, startDividerView, statusIconView,
          statusTimeView, statusView, ticketHeaderView, ticketNameView, timeHeaderView, timeView,
          topDividerView);
    }
    // Turns the failed id into its full resource name in package:type/entry form; a layout without
    // timeView, for example, yields a name ending in id/timeView.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers always get
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
