/*
 * Binds the fragment_event_tickets layout to a root ConstraintLayout and four children: a list, an
 * empty-list message, a swipe-to-refresh container and a toolbar. inflate builds the tree and
 * optionally adds it to a parent before delegating to bind. bind looks each id up below the root
 * in a fixed order and creates the object only when all four are present. If one is absent, it
 * throws a NullPointerException naming that id.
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

public final class FragmentEventTicketsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noTicketsMessageView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Private, so bind is the only route to an instance and each field is known to be non-null.
   */
  private FragmentEventTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView noTicketsMessageView,
      @NonNull SwipeRefreshLayout swipeToRefreshView, @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.listView = listView;
    this.noTicketsMessageView = noTicketsMessageView;
    this.swipeToRefreshView = swipeToRefreshView;
    this.toolbarView = toolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root itself, which is what
    // bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_event_tickets, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // The label lets each failed lookup jump straight to the error path with id naming the first
    // missing view. A full success returns inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noTicketsMessageView;
      TextView noTicketsMessageView = ViewBindings.findChildViewById(rootView, id);
      if (noTicketsMessageView == null) {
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

      // Requires the root passed to bind to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentEventTicketsBinding((ConstraintLayout) rootView, listView,
          noTicketsMessageView, swipeToRefreshView, toolbarView);
    }
    // The resource name is looked up only on failure, turning the stored id into a
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
