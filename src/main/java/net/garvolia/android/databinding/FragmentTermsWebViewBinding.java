/*
 * Finds the toolbar and WebView in an inflated terms layout and stores them in final fields, with
 * the root ConstraintLayout returned by getRoot. inflate inflates the layout and delegates to
 * bind, which searches for each required child in order and throws if one is missing, naming it by
 * resource name.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxToolbar;

public final class FragmentTermsWebViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxToolbar toolbarView;

  @NonNull
  public final WebView webView;

  private FragmentTermsWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxToolbar toolbarView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id set to the view that was not found; if the toolbar
    // is missing, the WebView lookup is skipped and id stays R.id.toolbarView.
    missingId: {
      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentTermsWebViewBinding((ConstraintLayout) rootView, toolbarView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTermsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_terms_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
