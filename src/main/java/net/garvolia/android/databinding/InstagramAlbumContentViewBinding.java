/*
 * Gives typed access to the five children of the album content layout: an ImageView, a media3
 * PlayerView, two NyxIconView icons and a ProgressBar. inflate creates the tree without attaching
 * it, adds it to the parent only on request, and then calls bind. bind resolves each child by id
 * and builds the object only after all five are found. Otherwise it throws NullPointerException
 * naming the first id it could not find.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;

public final class InstagramAlbumContentViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxIconView errorIconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NyxIconView muteIconView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBarView;

  private InstagramAlbumContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxIconView errorIconView, @NonNull ImageView imageView,
      @NonNull NyxIconView muteIconView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBarView) {
    this.rootView = rootView;
    this.errorIconView = errorIconView;
    this.imageView = imageView;
    this.muteIconView = muteIconView;
    this.playerView = playerView;
    this.progressBarView = progressBarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root, which bind cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static InstagramAlbumContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.instagram_album_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramAlbumContentViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is errorIconView, imageView, muteIconView, playerView, then
    // progressBarView. id is updated before each lookup, so after a break it holds the first id
    // that was not found.
    missingId: {
      id = R.id.errorIconView;
      NyxIconView errorIconView = ViewBindings.findChildViewById(rootView, id);
      if (errorIconView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.muteIconView;
      NyxIconView muteIconView = ViewBindings.findChildViewById(rootView, id);
      if (muteIconView == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Resolving a PlayerView only fetches the view; it is not given a player here.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBarView;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new InstagramAlbumContentViewBinding((ConstraintLayout) rootView, errorIconView,
          imageView, muteIconView, playerView, progressBarView);
    }
    // Turns the leftover id into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
