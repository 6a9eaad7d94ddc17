/*
 * Declares the seven views of the invoices screen that a subclass must supply, including the root
 * ConstraintLayout as a public field. It extends ViewDataBinding, which handles rebinding, so this
 * class just keeps the views passed to its constructor.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.garvolia.android.views.NyxToolbar;

public abstract class FragmentInvoicesBinding extends ViewDataBinding {
  @NonNull
  public final View descriptionDividerView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noInvoicesView;

  /**
   * Holds the layout's root, which the implementation fills from slot 0 of its mapped views rather
   * than from an id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * The first three arguments go unchanged to ViewDataBinding, and the seven views are stored as
   * passed, with no null check.
   */
  protected FragmentInvoicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View descriptionDividerView, TextView descriptionView, RecyclerView listView,
      TextView noInvoicesView, ConstraintLayout rootView, SwipeRefreshLayout swipeToRefreshView,
      NyxToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionDividerView = descriptionDividerView;
    this.descriptionView = descriptionView;
    this.listView = listView;
    this.noInvoicesView = noInvoicesView;
    this.rootView = rootView;
    this.swipeToRefreshView = swipeToRefreshView;
    this.toolbarView = toolbarView;
  }
}
