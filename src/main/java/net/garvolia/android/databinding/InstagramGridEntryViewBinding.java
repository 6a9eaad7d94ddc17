/*
 * Gives typed access to one entry of the grid layout: an album icon, an error icon, a NyxImageView
 * and a progress bar. inflate creates the tree, optionally adds it to the parent, and calls bind,
 * which finds the four children in order and fails on the first one missing. The root is stored
 * twice: privately as rootLayout, which getRoot returns, and publicly as rootView. Both fields
 * point to the same object.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxImageView;

public final class InstagramGridEntryViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final NyxIconView albumIconView;

  @NonNull
  public final NyxIconView errorIconView;

  @NonNull
  public final NyxImageView imageView;

  @NonNull
  public final ProgressBar progressBarView;

  /**
   * The same instance as rootLayout, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private InstagramGridEntryViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NyxIconView albumIconView, @NonNull NyxIconView errorIconView,
      @NonNull NyxImageView imageView, @NonNull ProgressBar progressBarView,
      @NonNull ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.albumIconView = albumIconView;
    this.errorIconView = errorIconView;
    this.imageView = imageView;
    this.progressBarView = progressBarView;
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootLayout, which is the same object as the public rootView field.
    return rootLayout;
  }

  @NonNull
  public static InstagramGridEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.instagram_grid_entry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramGridEntryViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is albumIconView, errorIconView, imageView, then progressBarView. id is
    // reassigned before each lookup, so after a break it holds the first id not found.
    missingId: {
      id = R.id.albumIconView;
      NyxIconView albumIconView = ViewBindings.findChildViewById(rootView, id);
      if (albumIconView == null) {
        break missingId;
      }

      id = R.id.errorIconView;
      NyxIconView errorIconView = ViewBindings.findChildViewById(rootView, id);
      if (errorIconView == null) {
        break missingId;
      }

      id = R.id.imageView;
      NyxImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBarView;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new InstagramGridEntryViewBinding((ConstraintLayout) rootView, albumIconView,
          errorIconView, imageView, progressBarView, rootView_);
    }
    // Turns the leftover id into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
