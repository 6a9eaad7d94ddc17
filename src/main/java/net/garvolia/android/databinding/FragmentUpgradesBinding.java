/*
 * Holds typed references to the views of the upgrades screen, so callers use final fields instead
 * of looking views up by id. The abstract class only stores the views. FragmentUpgradesBindingImpl
 * finds them in an inflated tree, passes them to the protected constructor and supplies the
 * ViewDataBinding lifecycle methods. Every field is final and set once in the constructor, so an
 * instance stays tied to the one view tree it was built from.
 */
package net.garvolia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.garvolia.android.views.NyxTextView;
import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.settings_item.SettingsItemButton;
import net.garvolia.android.views.settings_item.SettingsItemTitleValue;

public abstract class FragmentUpgradesBinding extends ViewDataBinding {
  /**
   * The view fields below are declared, and passed to the constructor, in alphabetical order
   * rather than in the order the layout numbers them.
   */
  @NonNull
  public final SettingsItemButton invoicesView;

  @NonNull
  public final ConstraintLayout listContainerView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NyxTextView noUpgradesView;

  /**
   * The outermost layout of the tree. The subclass fills it from slot 0 of its located-views
   * array, which is the slot its id table leaves free for the root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SettingsItemButton subscriptionActionView;

  @NonNull
  public final NyxTextView subscriptionHeaderView;

  @NonNull
  public final NyxTextView subscriptionMessageView;

  @NonNull
  public final SettingsItemTitleValue subscriptionNameView;

  @NonNull
  public final SettingsItemTitleValue subscriptionPeriodView;

  @NonNull
  public final SettingsItemTitleValue subscriptionPlanView;

  @NonNull
  public final SettingsItemTitleValue subscriptionStatusView;

  @NonNull
  public final ConstraintLayout subscriptionView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshView;

  @NonNull
  public final NyxToolbar toolbarView;

  @NonNull
  public final NyxTextView upgradesMessageView;

  /**
   * The view arguments come in the same alphabetical order as the fields. The subclass call
   * matches each argument to a slot index, so adding, removing or renaming a view means changing
   * this signature and that call together, or views land in the wrong fields.
   */
  protected FragmentUpgradesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsItemButton invoicesView, ConstraintLayout listContainerView, RecyclerView listView,
      NyxTextView noUpgradesView, ConstraintLayout rootView, NestedScrollView scrollView,
      SettingsItemButton subscriptionActionView, NyxTextView subscriptionHeaderView,
      NyxTextView subscriptionMessageView, SettingsItemTitleValue subscriptionNameView,
      SettingsItemTitleValue subscriptionPeriodView, SettingsItemTitleValue subscriptionPlanView,
      SettingsItemTitleValue subscriptionStatusView, ConstraintLayout subscriptionView,
      SwipeRefreshLayout swipeToRefreshView, NyxToolbar toolbarView,
      NyxTextView upgradesMessageView) {
    // The first three arguments belong to ViewDataBinding. The subclass passes 0 as the local
    // field count, so the base class tracks no observable fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.invoicesView = invoicesView;
    this.listContainerView = listContainerView;
    this.listView = listView;
    this.noUpgradesView = noUpgradesView;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.subscriptionActionView = subscriptionActionView;
    this.subscriptionHeaderView = subscriptionHeaderView;
    this.subscriptionMessageView = subscriptionMessageView;
    this.subscriptionNameView = subscriptionNameView;
    this.subscriptionPeriodView = subscriptionPeriodView;
    this.subscriptionPlanView = subscriptionPlanView;
    this.subscriptionStatusView = subscriptionStatusView;
    this.subscriptionView = subscriptionView;
    this.swipeToRefreshView = swipeToRefreshView;
    this.toolbarView = toolbarView;
    this.upgradesMessageView = upgradesMessageView;
  }
}
