/*
 * Holds final references to the edit-email screen's toolbar, email input item, message text and
 * root layout. A subclass sets them once through the protected constructor, so callers reach the
 * views without looking them up by id.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.settings_item.SettingsItemEditText;

public abstract class FragmentEditEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailMessageView;

  @NonNull
  public final SettingsItemEditText emailView;

  @NonNull
  public final ConstraintLayout fragmentEditEmailRootView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Each argument is stored unchanged after the base constructor has recorded the component and
   * the root.
   */
  protected FragmentEditEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailMessageView, SettingsItemEditText emailView,
      ConstraintLayout fragmentEditEmailRootView, NyxToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailMessageView = emailMessageView;
    this.emailView = emailView;
    this.fragmentEditEmailRootView = fragmentEditEmailRootView;
    this.toolbarView = toolbarView;
  }
}
