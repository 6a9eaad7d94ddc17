/*
 * Binds the opening_hours_today_view layout, exposing its age and current-status text views and
 * their icon views as final fields. inflate inflates the layout and hands its root to bind. bind
 * finds each of the four children by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;

public final class OpeningHoursTodayViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxIconView ageIconView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final NyxIconView currentStatusIconView;

  @NonNull
  public final TextView currentStatusView;

  private OpeningHoursTodayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxIconView ageIconView, @NonNull TextView ageView,
      @NonNull NyxIconView currentStatusIconView, @NonNull TextView currentStatusView) {
    this.rootView = rootView;
    this.ageIconView = ageIconView;
    this.ageView = ageView;
    this.currentStatusIconView = currentStatusIconView;
    this.currentStatusView = currentStatusView;
  }

  @NonNull
  public static OpeningHoursTodayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters, and the manual addView below keeps bind working on the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.opening_hours_today_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpeningHoursTodayViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it pointing at the
    // missing view, for example R.id.currentStatusView if only that child is absent; the
    // resource-name lookup below then puts that name into the exception message.
    missingId: {
      id = R.id.ageIconView;
      NyxIconView ageIconView = ViewBindings.findChildViewById(rootView, id);
      if (ageIconView == null) {
        break missingId;
      }

      id = R.id.ageView;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.currentStatusIconView;
      NyxIconView currentStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusIconView == null) {
        break missingId;
      }

      id = R.id.currentStatusView;
      TextView currentStatusView = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusView == null) {
        break missingId;
      }

      return new OpeningHoursTodayViewBinding((ConstraintLayout) rootView, ageIconView, ageView,
          currentStatusIconView, currentStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
