/*
 * Declares typed fields for the upgrade_list_item layout's card, image, name, price, period,
 * starting-title and current-label texts, and angle icon, on top of the data binding base class.
 * The static inflate overloads go through the data binding library, which builds the concrete
 * subclass for this layout. The constructor's parameter order is fixed by that subclass, which
 * passes each view from a slot in its bindings array.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxTextView;

public abstract class UpgradeListItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImageView;

  @NonNull
  public final NyxTextView currentLabelView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NyxTextView nameView;

  @NonNull
  public final NyxTextView periodView;

  @NonNull
  public final NyxTextView priceView;

  @NonNull
  public final NyxIconView rightAngleView;

  @NonNull
  public final NyxTextView startingTitleView;

  /**
   * Each field is assigned once here; the subclass supplies the views in this parameter order, so
   * reordering parameters means changing its casts too.
   */
  protected UpgradeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImageView, NyxTextView currentLabelView, ImageView imageView, NyxTextView nameView,
      NyxTextView periodView, NyxTextView priceView, NyxIconView rightAngleView,
      NyxTextView startingTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImageView = cardImageView;
    this.currentLabelView = currentLabelView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.periodView = periodView;
    this.priceView = priceView;
    this.rightAngleView = rightAngleView;
    this.startingTitleView = startingTitleView;
  }

  /**
   * Forwards to the four-argument overload with the default component, so the two entry points build
   * the same binding.
   */
  @NonNull
  public static UpgradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpgradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.upgrade_list_item into root (attaching only if
    // attachToRoot) and returns the binding the library creates for that layout.
    return ViewDataBinding.<UpgradeListItemBinding>inflateInternal(inflater, R.layout.upgrade_list_item, root, attachToRoot, component);
  }
}
