/*
 * Declares the data-binding type for the reusable_action_item layout and holds its valueView
 * child. Both inflate overloads route to ViewDataBinding.inflateInternal with this layout id; the
 * three-argument form supplies DataBindingUtil's default component.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxTextWithIconView;

public abstract class ReusableActionItemBinding extends ViewDataBinding {
  @NonNull
  public final NyxTextWithIconView valueView;

  /**
   * Forwards the binding component, root and local field count to ViewDataBinding and keeps the
   * already-resolved valueView; subclasses supply all four.
   */
  protected ReusableActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NyxTextWithIconView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueView = valueView;
  }

  @NonNull
  public static ReusableActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which is null unless one
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component straight through. The three-argument overload passes the default component.
   */
  @Deprecated
  @NonNull
  public static ReusableActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReusableActionItemBinding>inflateInternal(inflater, R.layout.reusable_action_item, root, attachToRoot, component);
  }
}
