/*
 * Gives typed access to the button layout. The root ConstraintLayout also serves as the button
 * field, and it has three children: a left icon, a right icon and a title text. inflate creates
 * the layout detached, optionally adds it to the parent, then calls bind. bind resolves each child
 * by id and throws a NullPointerException naming the first missing one.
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

public final class NyxButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout nyxButton;

  @NonNull
  public final NyxIconView nyxButtonIconLeft;

  @NonNull
  public final NyxIconView nyxButtonIconRight;

  @NonNull
  public final TextView nyxButtonTitle;

  private NyxButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout nyxButton,
      @NonNull NyxIconView nyxButtonIconLeft, @NonNull NyxIconView nyxButtonIconRight,
      @NonNull TextView nyxButtonTitle) {
    this.rootView = rootView;
    this.nyxButton = nyxButton;
    this.nyxButtonIconLeft = nyxButtonIconLeft;
    this.nyxButtonIconRight = nyxButtonIconRight;
    this.nyxButtonTitle = nyxButtonTitle;
  }

  @NonNull
  public static NyxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.nyx_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The button is the root itself, so it needs no lookup and can never be missing. A root that
      // is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout nyxButton = (ConstraintLayout) rootView;

      // Only the three children below can fail. Each failure leaves id set to its own resource.
      id = R.id.nyx_button_icon_left;
      NyxIconView nyxButtonIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (nyxButtonIconLeft == null) {
        break missingId;
      }

      id = R.id.nyx_button_icon_right;
      NyxIconView nyxButtonIconRight = ViewBindings.findChildViewById(rootView, id);
      if (nyxButtonIconRight == null) {
        break missingId;
      }

      id = R.id.nyx_button_title;
      TextView nyxButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (nyxButtonTitle == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as nyxButton.
      return new NyxButtonBinding((ConstraintLayout) rootView, nyxButton, nyxButtonIconLeft,
          nyxButtonIconRight, nyxButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing title reports the resource name of R.id.nyx_button_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
