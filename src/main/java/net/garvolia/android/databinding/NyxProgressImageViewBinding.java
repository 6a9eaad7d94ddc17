/*
 * Binds the nyx_progress_image_view layout: an image view, a progress bar and a placeholder icon
 * inside a ConstraintLayout root. inflate creates the tree and calls bind, which resolves the
 * three children in order and throws NullPointerException naming the first absent id. The root is
 * stored twice, in the private rootView and the public nyxProgressImageViewRootView, and both
 * point to the same object.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxImageView;

public final class NyxProgressImageViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxImageView nyxProgressImageImage;

  @NonNull
  public final ProgressBar nyxProgressImageProgress;

  @NonNull
  public final ImageView nyxProgressImageViewPlaceholderIcon;

  /**
   * Public handle to the root, since this class declares no getter for rootView.
   */
  @NonNull
  public final ConstraintLayout nyxProgressImageViewRootView;

  private NyxProgressImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxImageView nyxProgressImageImage, @NonNull ProgressBar nyxProgressImageProgress,
      @NonNull ImageView nyxProgressImageViewPlaceholderIcon,
      @NonNull ConstraintLayout nyxProgressImageViewRootView) {
    this.rootView = rootView;
    this.nyxProgressImageImage = nyxProgressImageImage;
    this.nyxProgressImageProgress = nyxProgressImageProgress;
    this.nyxProgressImageViewPlaceholderIcon = nyxProgressImageViewPlaceholderIcon;
    this.nyxProgressImageViewRootView = nyxProgressImageViewRootView;
  }

  @NonNull
  public static NyxProgressImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; it must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.nyx_progress_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxProgressImageViewBinding bind(@NonNull View rootView) {
    // id is the last id attempted, so on a break it names the missing view. For example, it names
    // the placeholder icon when the image and progress views were found.
    int id;
    missingId: {
      id = R.id.nyx_progress_image_image;
      NyxImageView nyxProgressImageImage = ViewBindings.findChildViewById(rootView, id);
      if (nyxProgressImageImage == null) {
        break missingId;
      }

      id = R.id.nyx_progress_image_progress;
      ProgressBar nyxProgressImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (nyxProgressImageProgress == null) {
        break missingId;
      }

      id = R.id.nyx_progress_image_view_placeholder_icon;
      ImageView nyxProgressImageViewPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (nyxProgressImageViewPlaceholderIcon == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing; the cast throws
      // ClassCastException if the root is another type.
      ConstraintLayout nyxProgressImageViewRootView = (ConstraintLayout) rootView;

      return new NyxProgressImageViewBinding((ConstraintLayout) rootView, nyxProgressImageImage,
          nyxProgressImageProgress, nyxProgressImageViewPlaceholderIcon, nyxProgressImageViewRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
