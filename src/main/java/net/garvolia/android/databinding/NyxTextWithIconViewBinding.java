/*
 * Declares the typed fields of the data-binding layout nyx_text_with_icon_view: left and right
 * icons, a value text and the ConstraintLayout root. Instances come from inflate, which asks the
 * data binding library to inflate the layout and returns the binding it creates, cast to this
 * type. The fields are filled by the subclass constructor in NyxTextWithIconViewBindingImpl.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxTextView;

public abstract class NyxTextWithIconViewBinding extends ViewDataBinding {
  @NonNull
  public final NyxIconView iconLeftView;

  @NonNull
  public final NyxIconView iconRightView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NyxTextView valueView;

  protected NyxTextWithIconViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NyxIconView iconLeftView, NyxIconView iconRightView, ConstraintLayout rootView,
      NyxTextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeftView = iconLeftView;
    this.iconRightView = iconRightView;
    this.rootView = rootView;
    this.valueView = valueView;
  }

  @NonNull
  public static NyxTextWithIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NyxTextWithIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachment is left to the library here, so attachToRoot is
    // passed through unchanged.
    return (NyxTextWithIconViewBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.nyx_text_with_icon_view, root, attachToRoot, component);
  }
}
