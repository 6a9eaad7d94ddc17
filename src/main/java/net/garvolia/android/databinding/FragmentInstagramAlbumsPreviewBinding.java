/*
 * Binds the fragment_instagram_albums_preview layout to a root ConstraintLayout, a RecyclerView
 * and a toolbar. inflate builds the tree from the layout resource and optionally adds it to a
 * parent before calling bind. bind finds both children by id below the root and constructs the
 * object only when both exist. If either is missing, it throws a NullPointerException naming the
 * absent id.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxToolbar;

public final class FragmentInstagramAlbumsPreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Private, so an instance exists only after bind has found both children non-null.
   */
  private FragmentInstagramAlbumsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView, @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.listView = listView;
    this.toolbarView = toolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstagramAlbumsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root, which is the view bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_instagram_albums_preview, parent, false);
    if (attachToParent) {
      // A null parent here fails when attachToParent is true, so callers asking to attach must
      // pass a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstagramAlbumsPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // listView is checked before toolbarView, so if both are missing the error names listView.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new FragmentInstagramAlbumsPreviewBinding((ConstraintLayout) rootView, listView,
          toolbarView);
    }
    // Runs only when a break left the block, with id naming the missing view, and turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
