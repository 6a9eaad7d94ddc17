/*
 * Holds typed references to the delete-account screen's views: a toolbar, a header, button and
 * message for deleting the account, a matching header, button and message for logging out, and the
 * root ConstraintLayout. A subclass finds these views and passes them to the protected
 * constructor, which stores each one in a final field for callers to use directly.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.settings_item.SettingsItemButton;

public abstract class FragmentDeleteAccountBinding extends ViewDataBinding {
  @NonNull
  public final SettingsItemButton deleteAccountButton;

  @NonNull
  public final TextView deleteAccountHeaderView;

  @NonNull
  public final TextView deleteButtonMessageView;

  @NonNull
  public final TextView logoutHeaderView;

  @NonNull
  public final TextView logoutMessageView;

  @NonNull
  public final SettingsItemButton logoutView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Views follow _localFieldCount in alphabetical field order. deleteAccountButton and logoutView
   * are both SettingsItemButton, so swapping them would still compile.
   */
  protected FragmentDeleteAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingsItemButton deleteAccountButton, TextView deleteAccountHeaderView,
      TextView deleteButtonMessageView, TextView logoutHeaderView, TextView logoutMessageView,
      SettingsItemButton logoutView, ConstraintLayout rootView, NyxToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountHeaderView = deleteAccountHeaderView;
    this.deleteButtonMessageView = deleteButtonMessageView;
    this.logoutHeaderView = logoutHeaderView;
    this.logoutMessageView = logoutMessageView;
    this.logoutView = logoutView;
    this.rootView = rootView;
    this.toolbarView = toolbarView;
  }
}
