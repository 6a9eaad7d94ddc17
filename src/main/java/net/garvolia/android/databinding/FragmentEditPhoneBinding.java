/*
 * Holds final references to the edit-phone screen's root layout, phone-number input item, message
 * text and toolbar. A subclass sets them once through the protected constructor, so callers reach
 * the views without looking them up by id.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.settings_item.SettingsItemPhoneNumber;

public abstract class FragmentEditPhoneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fragmentEditPhoneRootView;

  @NonNull
  public final TextView phoneMessageView;

  @NonNull
  public final SettingsItemPhoneNumber phoneView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * The root layout comes first among the views because its name sorts first. Each argument is
   * stored unchanged.
   */
  protected FragmentEditPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fragmentEditPhoneRootView, TextView phoneMessageView,
      SettingsItemPhoneNumber phoneView, NyxToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentEditPhoneRootView = fragmentEditPhoneRootView;
    this.phoneMessageView = phoneMessageView;
    this.phoneView = phoneView;
    this.toolbarView = toolbarView;
  }
}
