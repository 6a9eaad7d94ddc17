/*
 * Keeps typed references to the four required child views of the news list layout. inflate builds
 * R.layout.fragment_news, adds it to parent only when asked, and calls bind. bind looks up each id
 * in order and throws naming the first one absent; otherwise it wraps the root, cast to
 * ConstraintLayout, together with the found views.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxToolbar;

public final class FragmentNewsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Held alongside listView; this class sets no visibility on either, so choosing which one shows
   * is left to the caller.
   */
  @NonNull
  public final TextView noMessageView;

  /**
   * Only the reference is kept; no refresh listener is attached here.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefreshView;

  @NonNull
  public final NyxToolbar toolbarView;

  private FragmentNewsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull TextView noMessageView, @NonNull SwipeRefreshLayout swipeToRefreshView,
      @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.listView = listView;
    this.noMessageView = noMessageView;
    this.swipeToRefreshView = swipeToRefreshView;
    this.toolbarView = toolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built with attach false, so parent only provides layout params; if attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below; with listView present and noMessageView missing,
    // id holds noMessageView's id when the block exits.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noMessageView;
      TextView noMessageView = ViewBindings.findChildViewById(rootView, id);
      if (noMessageView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshView;
      SwipeRefreshLayout swipeToRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new FragmentNewsBinding((ConstraintLayout) rootView, listView, noMessageView,
          swipeToRefreshView, toolbarView);
    }
    // Names the missing view in package:type/entry form, for example
    // net.garvolia.android:id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
