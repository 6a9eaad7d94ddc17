/*
 * Wraps the venue_marker_image_view layout: an icon view and an image view on a ConstraintLayout
 * root. inflate creates the tree and calls bind, which looks up the two children in order and
 * throws at the first missing one, naming its resource.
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
import net.garvolia.android.views.NyxIconView;

public final class VenueMarkerImageViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxIconView iconView;

  @NonNull
  public final ImageView imageView;

  /**
   * Private; bind is the only caller, after both children are found.
   */
  private VenueMarkerImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxIconView iconView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.imageView = imageView;
  }

  @NonNull
  public static VenueMarkerImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.venue_marker_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueMarkerImageViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the view searched for, which the error path reads.
    missingId: {
      id = R.id.iconView;
      NyxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new VenueMarkerImageViewBinding((ConstraintLayout) rootView, iconView, imageView);
    }
    // Reached only by break: if iconView is absent the message names it and imageView is not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
