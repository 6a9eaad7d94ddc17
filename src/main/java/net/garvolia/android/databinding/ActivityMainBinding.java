/*
 * Typed view holder for the activity_main layout: a bottom navigation bar, a border view, a
 * FrameLayout container and the ConstraintLayout root. inflate creates the layout and passes its
 * root to bind. bind resolves the three children by ID and throws a NullPointerException naming
 * the first one missing, so every field of a returned instance is non-null.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.garvolia.android.R;

public final class ActivityMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView activityMainBottomBar;

  @NonNull
  public final View activityMainBottomNavBorder;

  @NonNull
  public final FrameLayout activityMainContainer;

  /**
   * Same object as rootView; bind takes it from the cast of the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout activityMainRootView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView activityMainBottomBar, @NonNull View activityMainBottomNavBorder,
      @NonNull FrameLayout activityMainContainer, @NonNull ConstraintLayout activityMainRootView) {
    this.rootView = rootView;
    this.activityMainBottomBar = activityMainBottomBar;
    this.activityMainBottomNavBorder = activityMainBottomNavBorder;
    this.activityMainContainer = activityMainContainer;
    this.activityMainRootView = activityMainRootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually below, because inflating with attach set would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_main_bottom_bar;
      BottomNavigationView activityMainBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomBar == null) {
        break missingId;
      }

      id = R.id.activity_main_bottom_nav_border;
      View activityMainBottomNavBorder = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomNavBorder == null) {
        break missingId;
      }

      id = R.id.activity_main_container;
      FrameLayout activityMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainContainer == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type with a
      // missing child reports the missing ID first.
      ConstraintLayout activityMainRootView = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, activityMainBottomBar,
          activityMainBottomNavBorder, activityMainContainer, activityMainRootView);
    }
    // id still holds the ID that failed, e.g. activity_main_container when only the third lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
