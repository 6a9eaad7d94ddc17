/*
 * Wraps the pay-button layout. inflate builds the view tree and calls bind, which finds the icon
 * child and returns an object holding the root and the icon. If the icon is absent, bind throws
 * with the resource name of the missing id instead of returning a partly filled object.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;

public final class GooglePayButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView googlePayButtonIcon;

  /**
   * The same object as the private rootView field. bind casts the root a second time to expose it
   * publicly.
   */
  @NonNull
  public final ConstraintLayout googlePayButtonRootView;

  private GooglePayButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView googlePayButtonIcon,
      @NonNull ConstraintLayout googlePayButtonRootView) {
    this.rootView = rootView;
    this.googlePayButtonIcon = googlePayButtonIcon;
    this.googlePayButtonRootView = googlePayButtonRootView;
  }

  @NonNull
  public static GooglePayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching happens
    // next, and only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.google_pay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayButtonBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the code breaks out of this labeled block while id still holds the id it
    // searched for. The lines after the block turn that id into the error message.
    missingId: {
      id = R.id.google_pay_button_icon;
      ImageView googlePayButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButtonIcon == null) {
        break missingId;
      }

      // The root itself serves as googlePayButtonRootView, so it needs no lookup. A root that is
      // not a ConstraintLayout throws ClassCastException.
      ConstraintLayout googlePayButtonRootView = (ConstraintLayout) rootView;

      return new GooglePayButtonBinding((ConstraintLayout) rootView, googlePayButtonIcon,
          googlePayButtonRootView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
