/*
 * Gives typed access to the follow layout: a follow button, a logo view and text views for the
 * message and username. inflate creates the tree, optionally attaches it, and passes it to bind.
 * bind resolves the four children in order and returns a binding only when all are present,
 * otherwise throwing NullPointerException with the missing view's resource name.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.instagram.InstagramLogoView;

public final class InstagramFollowViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the snake-case id R.id.follow_button, unlike the other views, whose ids match their
   * field names.
   */
  @NonNull
  public final Button followButton;

  @NonNull
  public final InstagramLogoView logoView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView usernameView;

  private InstagramFollowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button followButton, @NonNull InstagramLogoView logoView,
      @NonNull TextView messageView, @NonNull TextView usernameView) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.logoView = logoView;
    this.messageView = messageView;
    this.usernameView = usernameView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the cast root layout that bind received.
    return rootView;
  }

  @NonNull
  public static InstagramFollowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.instagram_follow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramFollowViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is follow_button, logoView, messageView, then usernameView. id is set
    // before each lookup, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.logoView;
      InstagramLogoView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.usernameView;
      TextView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      return new InstagramFollowViewBinding((ConstraintLayout) rootView, followButton, logoView,
          messageView, usernameView);
    }
    // Turns the leftover id into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
