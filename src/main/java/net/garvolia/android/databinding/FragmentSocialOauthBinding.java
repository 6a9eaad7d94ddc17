/*
 * Base type holding final references to a root ConstraintLayout and a WebView, which
 * FragmentSocialOauthBindingImpl fills after mapping the inflated tree.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSocialOauthBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  protected FragmentSocialOauthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.webView = webView;
  }
}
