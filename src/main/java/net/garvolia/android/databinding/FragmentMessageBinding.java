/*
 * Holds typed references to the views of the message screen layout, found once so callers read
 * final fields. inflate builds R.layout.fragment_message, adds it to the parent only when asked,
 * and hands the tree to bind. bind checks ten child ids in order and either builds the holder or
 * throws naming the first missing id. The root is cast to ConstraintLayout, and fields never
 * change after the private constructor.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxProgressImageView;
import net.garvolia.android.views.NyxToolbar;

public final class FragmentMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxProgressImageView logoView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView senderView;

  /**
   * A RelativeTimeTextView from the curioustechizen ago library; this class only stores it, so
   * setting the reference time is left to the caller.
   */
  @NonNull
  public final RelativeTimeTextView timestampView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Plain View, so only View methods are available without a cast; like unsubscribeLabelView, it
   * is looked up from the root rather than from the unsubscribeView container.
   */
  @NonNull
  public final View unsubscribeDividerView;

  @NonNull
  public final TextView unsubscribeLabelView;

  /**
   * Another ConstraintLayout, distinct from rootView; getRoot never returns this one.
   */
  @NonNull
  public final ConstraintLayout unsubscribeView;

  private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxProgressImageView logoView, @NonNull TextView messageView,
      @NonNull ScrollView scrollView, @NonNull TextView senderView,
      @NonNull RelativeTimeTextView timestampView, @NonNull TextView titleView,
      @NonNull NyxToolbar toolbarView, @NonNull View unsubscribeDividerView,
      @NonNull TextView unsubscribeLabelView, @NonNull ConstraintLayout unsubscribeView) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.messageView = messageView;
    this.scrollView = scrollView;
    this.senderView = senderView;
    this.timestampView = timestampView;
    this.titleView = titleView;
    this.toolbarView = toolbarView;
    this.unsubscribeDividerView = unsubscribeDividerView;
    this.unsubscribeLabelView = unsubscribeLabelView;
    this.unsubscribeView = unsubscribeView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only supplies layout params; the add happens below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain all ten ids and be a ConstraintLayout; a view of the wrong class under a
   * matching id throws ClassCastException when it is assigned.
   */
  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first null, so with both senderView and
    // unsubscribeView missing only senderView is reported.
    missingId: {
      id = R.id.logoView;
      NyxProgressImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.senderView;
      TextView senderView = ViewBindings.findChildViewById(rootView, id);
      if (senderView == null) {
        break missingId;
      }

      id = R.id.timestampView;
      RelativeTimeTextView timestampView = ViewBindings.findChildViewById(rootView, id);
      if (timestampView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.unsubscribeDividerView;
      View unsubscribeDividerView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeDividerView == null) {
        break missingId;
      }

      id = R.id.unsubscribeLabelView;
      TextView unsubscribeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeLabelView == null) {
        break missingId;
      }

      id = R.id.unsubscribeView;
      ConstraintLayout unsubscribeView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each stored field is non-null.
      return new FragmentMessageBinding((ConstraintLayout) rootView, logoView, messageView,
          scrollView, senderView, timestampView, titleView, toolbarView, unsubscribeDividerView,
          unsubscribeLabelView, unsubscribeView);
    }
    // id is still the one whose lookup returned null; getResourceName turns it into a name such as
    // net.garvolia.android:id/titleView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
