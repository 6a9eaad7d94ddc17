/*
 * Holds typed, final references to seven views of one layout: a root ConstraintLayout, three
 * TextViews, a plain divider View, a RecyclerView and a CardView. The subclass constructor fills
 * them once from the inflated tree, and callers then use the fields directly instead of searching
 * by ID.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentReusableActionDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView cancelCardView;

  @NonNull
  public final TextView cancelTitleView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The component, root and local-field count go to ViewDataBinding, and each view argument is
   * stored unchanged, so the caller decides which found view goes into which field.
   */
  protected FragmentReusableActionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cancelCardView, TextView cancelTitleView, View dividerView,
      RecyclerView listView, ConstraintLayout rootView, TextView subtitleView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelCardView = cancelCardView;
    this.cancelTitleView = cancelTitleView;
    this.dividerView = dividerView;
    this.listView = listView;
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
}
