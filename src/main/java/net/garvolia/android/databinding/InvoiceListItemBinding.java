/*
 * Exposes the four text views of the invoice list item layout as typed fields, and creates
 * instances by inflating that layout through the data binding library, which builds the concrete
 * subclass. The three-argument inflate only supplies the default component, and both paths end in
 * inflateInternal with R.layout.invoice_list_item.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;

public abstract class InvoiceListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView companyView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView invoiceIdView;

  @NonNull
  public final TextView priceView;

  /**
   * The subclass finds the views and passes them in, and the three leading values go straight to
   * ViewDataBinding.
   */
  protected InvoiceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView companyView, TextView dateView, TextView invoiceIdView, TextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyView = companyView;
    this.dateView = dateView;
    this.invoiceIdView = invoiceIdView;
    this.priceView = priceView;
  }

  /**
   * Passes the default component to the four-argument overload.
   */
  @NonNull
  public static InvoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed on unchanged, together with the layout id and the
    // component.
    return ViewDataBinding.<InvoiceListItemBinding>inflateInternal(inflater, R.layout.invoice_list_item, root, attachToRoot, component);
  }
}
