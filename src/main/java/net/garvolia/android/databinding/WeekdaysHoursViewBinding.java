/*
 * Wraps the weekdays_hours_view layout, a RecyclerView on a ConstraintLayout root. inflate creates
 * the tree and calls bind, which fails with the RecyclerView's resource name when that child is
 * absent.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;

public final class WeekdaysHoursViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private WeekdaysHoursViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @NonNull
  public static WeekdaysHoursViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weekdays_hours_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekdaysHoursViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is passed directly here and assigned to id only on failure, since that is the only
      // path that reads it.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
      if (listView == null) {
        // Assigned before the break so id is definitely set when the error path below uses it.
        id = R.id.listView;
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WeekdaysHoursViewBinding((ConstraintLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
