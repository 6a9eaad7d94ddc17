/*
 * Wraps the weekday_entry_view layout: three text views for weekdays, hours and minimum age on a
 * ConstraintLayout root. inflate creates the tree and calls bind, which looks up the three
 * children in order and throws at the first one missing. getRoot returns the root the binding was
 * built from.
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

public final class WeekdayEntryViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hoursView;

  @NonNull
  public final TextView minimumAgeView;

  @NonNull
  public final TextView weekdaysView;

  private WeekdayEntryViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hoursView,
      @NonNull TextView minimumAgeView, @NonNull TextView weekdaysView) {
    this.rootView = rootView;
    this.hoursView = hoursView;
    this.minimumAgeView = minimumAgeView;
    this.weekdaysView = weekdaysView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekdayEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the new root; with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.weekday_entry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekdayEntryViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id already set to the id searched for.
    missingId: {
      id = R.id.hoursView;
      TextView hoursView = ViewBindings.findChildViewById(rootView, id);
      if (hoursView == null) {
        break missingId;
      }

      id = R.id.minimumAgeView;
      TextView minimumAgeView = ViewBindings.findChildViewById(rootView, id);
      if (minimumAgeView == null) {
        break missingId;
      }

      id = R.id.weekdaysView;
      TextView weekdaysView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children exist.
      return new WeekdayEntryViewBinding((ConstraintLayout) rootView, hoursView, minimumAgeView,
          weekdaysView);
    }
    // e.g. if hoursView exists but minimumAgeView does not, the message names minimumAgeView and
    // weekdaysView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
