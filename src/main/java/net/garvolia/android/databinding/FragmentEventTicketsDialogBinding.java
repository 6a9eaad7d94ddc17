/*
 * Binds the fragment_event_tickets_dialog layout to a message view, a page indicator and a
 * ViewPager2, found by id below a ConstraintLayout root. inflate builds the tree and optionally
 * adds it to a parent, then calls bind, which creates the object only if all three children exist.
 * The root is stored twice: privately as rootView_ for getRoot, and publicly as rootView. Both
 * hold the same ConstraintLayout object. A missing child raises a NullPointerException naming its
 * id.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.garvolia.android.R;

public final class FragmentEventTicketsDialogBinding {
  /**
   * Backs getRoot, and is the same ConstraintLayout object that the public rootView field holds.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView pageIndicatorView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it refers to the same object
   * as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentEventTicketsDialogBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView messageView, @NonNull TextView pageIndicatorView,
      @NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.messageView = messageView;
    this.pageIndicatorView = pageIndicatorView;
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentEventTicketsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_tickets_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventTicketsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // A failed lookup breaks to the error path with id set to the missing view, and only a full
    // success returns from inside the block.
    missingId: {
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

      // The root is cast here, between the pageIndicatorView and viewPager lookups. A root that is
      // not a ConstraintLayout therefore throws ClassCastException before viewPager is ever
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast root is passed twice, once for rootView_ and once as rootLayout for rootView.
      return new FragmentEventTicketsDialogBinding((ConstraintLayout) rootView, messageView,
          pageIndicatorView, rootLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
