/*
 * Binds the nyx_verification_code_dialog layout: the layout's root view is either inflated or
 * passed in, and its header, message, icon, code input, divider, content container and two buttons
 * are resolved into final fields. Both inflate overloads end in bind, which looks up each required
 * child by id and throws a NullPointerException naming the first one that is absent. The dialog
 * layout field is taken from the root itself rather than looked up, and getRoot returns that same
 * ConstraintLayout.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxButton;
import net.garvolia.android.views.NyxIconView;

public final class NyxVerificationCodeDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxButton nyxVerificationCodeDialogCancelButton;

  @NonNull
  public final ConstraintLayout nyxVerificationCodeDialogContent;

  @NonNull
  public final TextView nyxVerificationCodeDialogHeader;

  @NonNull
  public final NyxIconView nyxVerificationCodeDialogIcon;

  @NonNull
  public final View nyxVerificationCodeDialogInputDivider;

  /**
   * Same object as rootView: bind assigns it from a cast of the root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout nyxVerificationCodeDialogLayout;

  @NonNull
  public final TextView nyxVerificationCodeDialogMessage;

  @NonNull
  public final NyxButton nyxVerificationCodeDialogOkButton;

  @NonNull
  public final EditText nyxVerificationCodeDialogVerificationCodeInput;

  private NyxVerificationCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxButton nyxVerificationCodeDialogCancelButton,
      @NonNull ConstraintLayout nyxVerificationCodeDialogContent,
      @NonNull TextView nyxVerificationCodeDialogHeader,
      @NonNull NyxIconView nyxVerificationCodeDialogIcon,
      @NonNull View nyxVerificationCodeDialogInputDivider,
      @NonNull ConstraintLayout nyxVerificationCodeDialogLayout,
      @NonNull TextView nyxVerificationCodeDialogMessage,
      @NonNull NyxButton nyxVerificationCodeDialogOkButton,
      @NonNull EditText nyxVerificationCodeDialogVerificationCodeInput) {
    this.rootView = rootView;
    this.nyxVerificationCodeDialogCancelButton = nyxVerificationCodeDialogCancelButton;
    this.nyxVerificationCodeDialogContent = nyxVerificationCodeDialogContent;
    this.nyxVerificationCodeDialogHeader = nyxVerificationCodeDialogHeader;
    this.nyxVerificationCodeDialogIcon = nyxVerificationCodeDialogIcon;
    this.nyxVerificationCodeDialogInputDivider = nyxVerificationCodeDialogInputDivider;
    this.nyxVerificationCodeDialogLayout = nyxVerificationCodeDialogLayout;
    this.nyxVerificationCodeDialogMessage = nyxVerificationCodeDialogMessage;
    this.nyxVerificationCodeDialogOkButton = nyxVerificationCodeDialogOkButton;
    this.nyxVerificationCodeDialogVerificationCodeInput = nyxVerificationCodeDialogVerificationCodeInput;
  }

  /**
   * Returns the ConstraintLayout passed to bind, which is also the object held in
   * nyxVerificationCodeDialogLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NyxVerificationCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is never
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NyxVerificationCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately below so that bind receives
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.nyx_verification_code_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it; the
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxVerificationCodeDialogBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, once a lookup breaks out, it still holds the id of the
    // missing view for the message below.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call, so a binding is
    // only built when all eight looked-up child views exist.
    missingId: {
      id = R.id.nyx_verification_code_dialog_cancel_button;
      NyxButton nyxVerificationCodeDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.nyx_verification_code_dialog_content;
      ConstraintLayout nyxVerificationCodeDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogContent == null) {
        break missingId;
      }

      id = R.id.nyx_verification_code_dialog_header;
      TextView nyxVerificationCodeDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogHeader == null) {
        break missingId;
      }

      id = R.id.nyx_verification_code_dialog_icon;
      NyxIconView nyxVerificationCodeDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogIcon == null) {
        break missingId;
      }

      id = R.id.nyx_verification_code_dialog_input_divider;
      View nyxVerificationCodeDialogInputDivider = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogInputDivider == null) {
        break missingId;
      }

      // No lookup and no id update for this field, because it is the root itself and cannot be
      // missing; a failure on the next lookup still reports the message view's id because id is
      // reassigned first.
      ConstraintLayout nyxVerificationCodeDialogLayout = (ConstraintLayout) rootView;

      id = R.id.nyx_verification_code_dialog_message;
      TextView nyxVerificationCodeDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogMessage == null) {
        break missingId;
      }

      id = R.id.nyx_verification_code_dialog_ok_button;
      NyxButton nyxVerificationCodeDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogOkButton == null) {
        break missingId;
      }

      id = R.id.nyx_verification_code_dialog_verification_code_input;
      EditText nyxVerificationCodeDialogVerificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (nyxVerificationCodeDialogVerificationCodeInput == null) {
        break missingId;
      }

      // The root is cast a second time here; a root of another type would already have thrown
      // ClassCastException at the earlier cast, before the message, OK button and input lookups
      // ran.
      return new NyxVerificationCodeDialogBinding((ConstraintLayout) rootView,
          nyxVerificationCodeDialogCancelButton, nyxVerificationCodeDialogContent,
          nyxVerificationCodeDialogHeader, nyxVerificationCodeDialogIcon,
          nyxVerificationCodeDialogInputDivider, nyxVerificationCodeDialogLayout,
          nyxVerificationCodeDialogMessage, nyxVerificationCodeDialogOkButton,
          nyxVerificationCodeDialogVerificationCodeInput);
    }
    // Resolves the failed id to its resource name, for example
    // net.garvolia.android:id/nyx_verification_code_dialog_ok_button when the OK button is absent,
    // and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
