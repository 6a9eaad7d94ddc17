/*
 * Binds the nyx_toggle layout, a ConstraintLayout holding a left and a right container, each with
 * its own icon and title. inflate creates the tree and passes the root to bind. bind looks up the
 * six children left side first, stopping at the first absent id and throwing NullPointerException
 * named after it. The fields are final and assigned once in the private constructor, so each
 * binding keeps the views found when bind ran.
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

public final class NyxToggleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The left icon and title are found by searching the whole root, not this container, so bind
   * does not check that they sit inside it.
   */
  @NonNull
  public final ConstraintLayout nyxToggleLeftContainer;

  @NonNull
  public final NyxIconView nyxToggleLeftIcon;

  @NonNull
  public final TextView nyxToggleLeftTitle;

  @NonNull
  public final ConstraintLayout nyxToggleRightContainer;

  @NonNull
  public final NyxIconView nyxToggleRightIcon;

  @NonNull
  public final TextView nyxToggleRightTitle;

  private NyxToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nyxToggleLeftContainer, @NonNull NyxIconView nyxToggleLeftIcon,
      @NonNull TextView nyxToggleLeftTitle, @NonNull ConstraintLayout nyxToggleRightContainer,
      @NonNull NyxIconView nyxToggleRightIcon, @NonNull TextView nyxToggleRightTitle) {
    this.rootView = rootView;
    this.nyxToggleLeftContainer = nyxToggleLeftContainer;
    this.nyxToggleLeftIcon = nyxToggleLeftIcon;
    this.nyxToggleLeftTitle = nyxToggleLeftTitle;
    this.nyxToggleRightContainer = nyxToggleRightContainer;
    this.nyxToggleRightIcon = nyxToggleRightIcon;
    this.nyxToggleRightTitle = nyxToggleRightTitle;
  }

  @NonNull
  public static NyxToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.nyx_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxToggleBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. For example, a layout without the right icon ends with id
    // set to R.id.nyx_toggle_right_icon, after the three left views and the right container were
    // found, and that name appears in the message.
    int id;
    missingId: {
      id = R.id.nyx_toggle_left_container;
      ConstraintLayout nyxToggleLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (nyxToggleLeftContainer == null) {
        break missingId;
      }

      id = R.id.nyx_toggle_left_icon;
      NyxIconView nyxToggleLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxToggleLeftIcon == null) {
        break missingId;
      }

      id = R.id.nyx_toggle_left_title;
      TextView nyxToggleLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (nyxToggleLeftTitle == null) {
        break missingId;
      }

      id = R.id.nyx_toggle_right_container;
      ConstraintLayout nyxToggleRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (nyxToggleRightContainer == null) {
        break missingId;
      }

      id = R.id.nyx_toggle_right_icon;
      NyxIconView nyxToggleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxToggleRightIcon == null) {
        break missingId;
      }

      id = R.id.nyx_toggle_right_title;
      TextView nyxToggleRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (nyxToggleRightTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NyxToggleBinding((ConstraintLayout) rootView, nyxToggleLeftContainer,
          nyxToggleLeftIcon, nyxToggleLeftTitle, nyxToggleRightContainer, nyxToggleRightIcon,
          nyxToggleRightTitle);
    }
    // Resolves the failed id to its resource name, so the message identifies the absent view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
