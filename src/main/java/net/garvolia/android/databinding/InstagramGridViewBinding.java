/*
 * Wraps a layout whose root is itself a RecyclerView with no child views to look up. inflate
 * builds the tree and hands it to bind, which only casts the root and stores it for getRoot.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.garvolia.android.R;

public final class InstagramGridViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private InstagramGridViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static InstagramGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.instagram_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramGridViewBinding bind(@NonNull View rootView) {
    // An explicit null check, because there is no id lookup whose failure would otherwise catch a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    return new InstagramGridViewBinding((RecyclerView) rootView);
  }
}
