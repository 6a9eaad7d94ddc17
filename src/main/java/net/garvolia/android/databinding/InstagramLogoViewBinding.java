/*
 * Gives typed access to the logo layout: a NyxProgressImageView and a nested ConstraintLayout
 * named instagramBorderView. inflate builds the tree, optionally adds it to the parent, and calls
 * bind. bind finds both children and keeps the cast root in a private field. If either child is
 * absent, bind throws NullPointerException naming the first missing id.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxProgressImageView;

public final class InstagramLogoViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxProgressImageView imageView;

  /**
   * A child layout found by id, unlike the root, which is cast directly.
   */
  @NonNull
  public final ConstraintLayout instagramBorderView;

  private InstagramLogoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxProgressImageView imageView, @NonNull ConstraintLayout instagramBorderView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.instagramBorderView = instagramBorderView;
  }

  @NonNull
  public static InstagramLogoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.instagram_logo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramLogoViewBinding bind(@NonNull View rootView) {
    int id;
    // Looks up imageView, then instagramBorderView. id is set before each lookup, so after a break
    // it names the first missing view.
    missingId: {
      id = R.id.imageView;
      NyxProgressImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.instagramBorderView;
      ConstraintLayout instagramBorderView = ViewBindings.findChildViewById(rootView, id);
      if (instagramBorderView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      return new InstagramLogoViewBinding((ConstraintLayout) rootView, imageView,
          instagramBorderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
