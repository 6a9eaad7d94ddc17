/*
 * Gives typed access to the album layout: a RecyclerView list, a logo view and four text views for
 * the message, page indicator, timestamp and username. inflate creates the tree, optionally adds
 * it to the parent, and delegates to bind. bind checks the six children in a fixed order and
 * returns a binding only when every one exists, so callers never get a binding with an absent
 * field. On the first missing child it throws NullPointerException with that view's resource name.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.instagram.InstagramLogoView;

public final class InstagramAlbumViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView that carries the album entries. It comes with no adapter or layout manager
   * from this class.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final InstagramLogoView logoView;

  @NonNull
  public final TextView messageView;

  /**
   * A plain TextView for the page indicator; its text is set by callers, not here.
   */
  @NonNull
  public final TextView pageIndicatorView;

  @NonNull
  public final TextView timestampView;

  @NonNull
  public final TextView usernameView;

  private InstagramAlbumViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView, @NonNull InstagramLogoView logoView,
      @NonNull TextView messageView, @NonNull TextView pageIndicatorView,
      @NonNull TextView timestampView, @NonNull TextView usernameView) {
    this.rootView = rootView;
    this.listView = listView;
    this.logoView = logoView;
    this.messageView = messageView;
    this.pageIndicatorView = pageIndicatorView;
    this.timestampView = timestampView;
    this.usernameView = usernameView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the cast root layout that bind received.
    return rootView;
  }

  @NonNull
  public static InstagramAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.instagram_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramAlbumViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is listView, logoView, messageView, pageIndicatorView, timestampView, then
    // usernameView. Because id is reassigned before each lookup, a break leaves it holding the
    // first missing one. For example, with both timestampView and usernameView absent, the error
    // names timestampView.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      id = R.id.pageIndicatorView;
      TextView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.timestampView;
      TextView timestampView = ViewBindings.findChildViewById(rootView, id);
      if (timestampView == null) {
        break missingId;
      }

      id = R.id.usernameView;
      TextView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      return new InstagramAlbumViewBinding((ConstraintLayout) rootView, listView, logoView,
          messageView, pageIndicatorView, timestampView, usernameView);
    }
    // Turns the leftover id into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
