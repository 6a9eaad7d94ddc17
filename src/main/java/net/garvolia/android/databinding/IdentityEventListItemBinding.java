/*
 * Gives typed access to the cover image, date text and name text of the identity event list item
 * layout. inflate creates the tree and hands it to bind, which looks up each required child in a
 * fixed order and stops at the first one missing. The root is held twice: privately as rootView_,
 * which getRoot returns, and publicly as rootView. Both fields refer to the same object.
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
import net.garvolia.android.views.NyxProgressImageView;

public final class IdentityEventListItemBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final NyxProgressImageView coverview;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView nameView;

  /**
   * The same instance as rootView_, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private IdentityEventListItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull NyxProgressImageView coverview, @NonNull TextView dateView,
      @NonNull TextView nameView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.coverview = coverview;
    this.dateView = dateView;
    this.nameView = nameView;
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static IdentityEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.identity_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityEventListItemBinding bind(@NonNull View rootView) {
    int id;
    // Looks up coverview, then dateView, then nameView, setting id before each lookup. On failure,
    // id names the first absent view: if dateView is missing, the error names dateView even when
    // nameView is missing too.
    missingId: {
      id = R.id.coverview;
      NyxProgressImageView coverview = ViewBindings.findChildViewById(rootView, id);
      if (coverview == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new IdentityEventListItemBinding((ConstraintLayout) rootView, coverview, dateView,
          nameView, rootView_);
    }
    // The message carries the full package:type/entry name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
