/*
 * Binds the nyx_radio_button_layout layout: a NyxRadioButton, a divider view and a value text,
 * with the ConstraintLayout root exposed publicly as nyxRadioButton. bind first casts the root,
 * then looks up the three children in order, stopping at the first absent id and throwing
 * NullPointerException with its resource name. inflate always goes through bind, so an inflated
 * layout that lacks any of these children fails at once.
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
import net.garvolia.android.views.NyxRadioButton;

public final class NyxRadioButtonLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView.
   */
  @NonNull
  public final ConstraintLayout nyxRadioButton;

  @NonNull
  public final NyxRadioButton nyxRadioButtonButton;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View nyxRadioButtonLayoutDivider;

  @NonNull
  public final TextView nyxRadioButtonValue;

  private NyxRadioButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nyxRadioButton, @NonNull NyxRadioButton nyxRadioButtonButton,
      @NonNull View nyxRadioButtonLayoutDivider, @NonNull TextView nyxRadioButtonValue) {
    this.rootView = rootView;
    this.nyxRadioButton = nyxRadioButton;
    this.nyxRadioButtonButton = nyxRadioButtonButton;
    this.nyxRadioButtonLayoutDivider = nyxRadioButtonLayoutDivider;
    this.nyxRadioButtonValue = nyxRadioButtonValue;
  }

  @NonNull
  public static NyxRadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.nyx_radio_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxRadioButtonLayoutBinding bind(@NonNull View rootView) {
    // The cast of the root runs before any id is set, and it cannot break out of the block, so id
    // is always assigned when the failure path reads it.
    int id;
    missingId: {
      ConstraintLayout nyxRadioButton = (ConstraintLayout) rootView;

      id = R.id.nyx_radio_button_button;
      NyxRadioButton nyxRadioButtonButton = ViewBindings.findChildViewById(rootView, id);
      if (nyxRadioButtonButton == null) {
        break missingId;
      }

      id = R.id.nyx_radio_button_layout_divider;
      View nyxRadioButtonLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (nyxRadioButtonLayoutDivider == null) {
        break missingId;
      }

      id = R.id.nyx_radio_button_value;
      TextView nyxRadioButtonValue = ViewBindings.findChildViewById(rootView, id);
      if (nyxRadioButtonValue == null) {
        break missingId;
      }

      return new NyxRadioButtonLayoutBinding((ConstraintLayout) rootView, nyxRadioButton,
          nyxRadioButtonButton, nyxRadioButtonLayoutDivider, nyxRadioButtonValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
