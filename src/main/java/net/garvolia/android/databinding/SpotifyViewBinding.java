/*
 * Declares typed fields for the spotify_view layout's web view, progress bar, fade view, artist
 * cover and ConstraintLayout root on top of the data binding base class. The static inflate
 * overloads go through the data binding library, which builds the concrete subclass for this
 * layout and fills these fields.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.R;

public abstract class SpotifyViewBinding extends ViewDataBinding {
  @NonNull
  public final View artistCover;

  @NonNull
  public final View fadeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Fields are filled once here by the subclass, which casts each view from the bindings array
   * into its matching parameter.
   */
  protected SpotifyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View artistCover, View fadeView, ProgressBar progressBar, ConstraintLayout rootView,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artistCover = artistCover;
    this.fadeView = fadeView;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.webView = webView;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static SpotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.spotify_view and returns the binding the library creates
    // for it; component may be null.
    return ViewDataBinding.<SpotifyViewBinding>inflateInternal(inflater, R.layout.spotify_view, root, attachToRoot, component);
  }
}
