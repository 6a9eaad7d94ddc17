/*
 * Wraps the views of the nyx_dialog layout so callers reach each child through a typed field
 * instead of repeated lookups. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, then hand the root to bind. bind resolves eight children by id in
 * a fixed order and stops at the first one absent. The header, messages, icon, OK and cancel
 * buttons, progress indicator and tap-to-dismiss text are final and set once in the private
 * constructor, so a binding keeps exactly the views found when bind ran.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxButton;
import net.garvolia.android.views.NyxIconView;

public final class NyxDialogBinding {
  /**
   * Kept private; callers reach the root through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxButton nyxDialogCancelButton;

  @NonNull
  public final TextView nyxDialogHeader;

  @NonNull
  public final NyxIconView nyxDialogIcon;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup,
   * so the root is also reachable as a public field.
   */
  @NonNull
  public final ConstraintLayout nyxDialogLayout;

  @NonNull
  public final TextView nyxDialogMessage;

  @NonNull
  public final NyxButton nyxDialogOkButton;

  @NonNull
  public final LinearProgressIndicator nyxDialogProgress;

  @NonNull
  public final TextView nyxDialogSubMessage;

  @NonNull
  public final TextView nyxDialogTapToDismiss;

  private NyxDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxButton nyxDialogCancelButton, @NonNull TextView nyxDialogHeader,
      @NonNull NyxIconView nyxDialogIcon, @NonNull ConstraintLayout nyxDialogLayout,
      @NonNull TextView nyxDialogMessage, @NonNull NyxButton nyxDialogOkButton,
      @NonNull LinearProgressIndicator nyxDialogProgress, @NonNull TextView nyxDialogSubMessage,
      @NonNull TextView nyxDialogTapToDismiss) {
    this.rootView = rootView;
    this.nyxDialogCancelButton = nyxDialogCancelButton;
    this.nyxDialogHeader = nyxDialogHeader;
    this.nyxDialogIcon = nyxDialogIcon;
    this.nyxDialogLayout = nyxDialogLayout;
    this.nyxDialogMessage = nyxDialogMessage;
    this.nyxDialogOkButton = nyxDialogOkButton;
    this.nyxDialogProgress = nyxDialogProgress;
    this.nyxDialogSubMessage = nyxDialogSubMessage;
    this.nyxDialogTapToDismiss = nyxDialogTapToDismiss;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not apply the root's layout parameters from the XML, so
   * they take effect only once the caller adds getRoot() to a parent.
   */
  @NonNull
  public static NyxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NyxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's layout parameters, so bind receives the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.nyx_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxDialogBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names exactly the view that
    // was missing. For example, if the header is absent, id is R.id.nyx_dialog_header and the
    // cancel button was already found.
    int id;
    missingId: {
      id = R.id.nyx_dialog_cancel_button;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id, which the check turns into the failure path.
      NyxButton nyxDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.nyx_dialog_header;
      TextView nyxDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogHeader == null) {
        break missingId;
      }

      id = R.id.nyx_dialog_icon;
      NyxIconView nyxDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogIcon == null) {
        break missingId;
      }

      // The root itself is used as the layout; if rootView is not a ConstraintLayout, this cast
      // throws ClassCastException before the remaining lookups.
      ConstraintLayout nyxDialogLayout = (ConstraintLayout) rootView;

      id = R.id.nyx_dialog_message;
      TextView nyxDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogMessage == null) {
        break missingId;
      }

      id = R.id.nyx_dialog_ok_button;
      NyxButton nyxDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogOkButton == null) {
        break missingId;
      }

      id = R.id.nyx_dialog_progress;
      LinearProgressIndicator nyxDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogProgress == null) {
        break missingId;
      }

      id = R.id.nyx_dialog_sub_message;
      TextView nyxDialogSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogSubMessage == null) {
        break missingId;
      }

      id = R.id.nyx_dialog_tap_to_dismiss;
      TextView nyxDialogTapToDismiss = ViewBindings.findChildViewById(rootView, id);
      if (nyxDialogTapToDismiss == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new NyxDialogBinding((ConstraintLayout) rootView, nyxDialogCancelButton,
          nyxDialogHeader, nyxDialogIcon, nyxDialogLayout, nyxDialogMessage, nyxDialogOkButton,
          nyxDialogProgress, nyxDialogSubMessage, nyxDialogTapToDismiss);
    }
    // Turns the numeric id into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
