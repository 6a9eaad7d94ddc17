/*
 * Wraps an inflated nyx_toolbar layout and exposes its ten child views as final fields, so callers
 * reach them without repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and then hands its root to bind, or they call bind directly on a view that already holds
 * that hierarchy. bind resolves every child by id in a fixed order. It either builds the binding
 * with all of them or throws on the first one it cannot find, so no field of a returned binding is
 * null.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import net.garvolia.android.R;
import net.garvolia.android.views.IconButton;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxProgressImageView;

public final class NyxToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconButton nyxToolbarActionIcon;

  @NonNull
  public final AppBarLayout nyxToolbarAppbarLayout;

  @NonNull
  public final IconButton nyxToolbarBackArrow;

  @NonNull
  public final NyxProgressImageView nyxToolbarImage;

  @NonNull
  public final LinearProgressIndicator nyxToolbarLoadingBar;

  /**
   * Found by its own id among the descendants, so it is a separate view from the private rootView
   * above, not the same object.
   */
  @NonNull
  public final ConstraintLayout nyxToolbarRootView;

  @NonNull
  public final Button nyxToolbarSaveButton;

  @NonNull
  public final TextView nyxToolbarTitle;

  @NonNull
  public final Toolbar nyxToolbarToolbar;

  @NonNull
  public final NyxIconView nyxToolbarWarningIcon;

  private NyxToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButton nyxToolbarActionIcon, @NonNull AppBarLayout nyxToolbarAppbarLayout,
      @NonNull IconButton nyxToolbarBackArrow, @NonNull NyxProgressImageView nyxToolbarImage,
      @NonNull LinearProgressIndicator nyxToolbarLoadingBar,
      @NonNull ConstraintLayout nyxToolbarRootView, @NonNull Button nyxToolbarSaveButton,
      @NonNull TextView nyxToolbarTitle, @NonNull Toolbar nyxToolbarToolbar,
      @NonNull NyxIconView nyxToolbarWarningIcon) {
    this.rootView = rootView;
    this.nyxToolbarActionIcon = nyxToolbarActionIcon;
    this.nyxToolbarAppbarLayout = nyxToolbarAppbarLayout;
    this.nyxToolbarBackArrow = nyxToolbarBackArrow;
    this.nyxToolbarImage = nyxToolbarImage;
    this.nyxToolbarLoadingBar = nyxToolbarLoadingBar;
    this.nyxToolbarRootView = nyxToolbarRootView;
    this.nyxToolbarSaveButton = nyxToolbarSaveButton;
    this.nyxToolbarTitle = nyxToolbarTitle;
    this.nyxToolbarToolbar = nyxToolbarToolbar;
    this.nyxToolbarWarningIcon = nyxToolbarWarningIcon;
  }

  @NonNull
  public static NyxToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and the returned view is the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.nyx_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path; reaching the return means all ten views were found.
    missingId: {
      id = R.id.nyx_toolbar_action_icon;
      IconButton nyxToolbarActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarActionIcon == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_appbar_layout;
      AppBarLayout nyxToolbarAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarAppbarLayout == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_back_arrow;
      IconButton nyxToolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarBackArrow == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_image;
      NyxProgressImageView nyxToolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarImage == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_loading_bar;
      LinearProgressIndicator nyxToolbarLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarLoadingBar == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_rootView;
      ConstraintLayout nyxToolbarRootView = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarRootView == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_save_button;
      Button nyxToolbarSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarSaveButton == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_title;
      TextView nyxToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarTitle == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_toolbar;
      Toolbar nyxToolbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarToolbar == null) {
        break missingId;
      }

      id = R.id.nyx_toolbar_warning_icon;
      NyxIconView nyxToolbarWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxToolbarWarningIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException instead of the missing-id error.
      return new NyxToolbarBinding((ConstraintLayout) rootView, nyxToolbarActionIcon,
          nyxToolbarAppbarLayout, nyxToolbarBackArrow, nyxToolbarImage, nyxToolbarLoadingBar,
          nyxToolbarRootView, nyxToolbarSaveButton, nyxToolbarTitle, nyxToolbarToolbar,
          nyxToolbarWarningIcon);
    }
    // Turns the numeric id into its full resource name, for example
    // net.garvolia.android:id/nyx_toolbar_title when the title lookup failed, so the exception
    // message names the view the hierarchy lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
