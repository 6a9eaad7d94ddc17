/*
 * Holds the ProgressBar found in the nyx_progress_bar_layout layout. inflate builds the tree and
 * delegates to bind, which finds the bar by id or else throws NullPointerException carrying the
 * id's resource name. The ConstraintLayout root is kept in a private field, and this class
 * declares no accessor for it.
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

public final class NyxProgressBarLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar nyxProgressBar;

  private NyxProgressBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar nyxProgressBar) {
    this.rootView = rootView;
    this.nyxProgressBar = nyxProgressBar;
  }

  @NonNull
  public static NyxProgressBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nyx_progress_bar;
      ProgressBar nyxProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (nyxProgressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NyxProgressBarLayoutBinding((ConstraintLayout) rootView, nyxProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NyxProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.nyx_progress_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
