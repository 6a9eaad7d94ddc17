/*
 * Declares the four child views of the identities screen that a subclass must supply: a list, a
 * no-identities message, a swipe-to-refresh container and a toolbar. It extends ViewDataBinding,
 * so the data-binding machinery of that base class manages rebinding, and this class only stores
 * the views.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.garvolia.android.views.NyxToolbar;

public abstract class FragmentIdentitiesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noIdentitiesMessage;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * The three leading arguments go unchanged to ViewDataBinding, and the views are stored as
   * given, with no null check here.
   */
  protected FragmentIdentitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, TextView noIdentitiesMessage, SwipeRefreshLayout swipeToRefreshView,
      NyxToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.noIdentitiesMessage = noIdentitiesMessage;
    this.swipeToRefreshView = swipeToRefreshView;
    this.toolbarView = toolbarView;
  }
}
