/*
 * Binds the fragment_maps layout to a root ConstraintLayout, a Google Maps MapView, a
 * FloatingActionButton and a toolbar. inflate builds the tree from the layout resource, adds it to
 * a parent if asked, and delegates to bind. bind looks up the three children by id in a fixed
 * order and builds the object only if all are present. A missing child stops binding with a
 * NullPointerException naming that id. The references never change after construction.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxToolbar;

public final class FragmentMapsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton googleMapsButton;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeded.
   */
  private FragmentMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton googleMapsButton, @NonNull MapView mapView,
      @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.googleMapsButton = googleMapsButton;
    this.mapView = mapView;
    this.toolbarView = toolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the returned View the layout root, which bind then casts, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_maps, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Order matters for the error: googleMapsButton, then mapView, then toolbarView, and the first
    // missing one is the one reported.
    missingId: {
      id = R.id.googleMapsButton;
      FloatingActionButton googleMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsButton == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Requires the root given to bind to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentMapsBinding((ConstraintLayout) rootView, googleMapsButton, mapView,
          toolbarView);
    }
    // Converts the id of the first missing view into a package:id/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
