/*
 * Gives typed access to the title and location text views of the nyx_map_marker_info layout, whose
 * root is a CardView. inflate builds the view tree and passes its root to bind. bind looks up the
 * location view and then the title, and throws NullPointerException naming the first id it does
 * not find.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;

public final class NyxMapMarkerInfoBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView nyxMapMarkerInfoLocation;

  @NonNull
  public final TextView nyxMapMarkerInfoTitle;

  private NyxMapMarkerInfoBinding(@NonNull CardView rootView,
      @NonNull TextView nyxMapMarkerInfoLocation, @NonNull TextView nyxMapMarkerInfoTitle) {
    this.rootView = rootView;
    this.nyxMapMarkerInfoLocation = nyxMapMarkerInfoLocation;
    this.nyxMapMarkerInfoTitle = nyxMapMarkerInfoTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: the card is not added to any parent, so the caller must place getRoot()
   * itself.
   */
  @NonNull
  public static NyxMapMarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NyxMapMarkerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.nyx_map_marker_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyxMapMarkerInfoBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path reports the right name: if location is present
    // but title is not, the message names nyx_map_marker_info_title.
    int id;
    missingId: {
      id = R.id.nyx_map_marker_info_location;
      TextView nyxMapMarkerInfoLocation = ViewBindings.findChildViewById(rootView, id);
      if (nyxMapMarkerInfoLocation == null) {
        break missingId;
      }

      id = R.id.nyx_map_marker_info_title;
      TextView nyxMapMarkerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (nyxMapMarkerInfoTitle == null) {
        break missingId;
      }

      // The bound root must be a CardView, or this cast throws ClassCastException.
      return new NyxMapMarkerInfoBinding((CardView) rootView, nyxMapMarkerInfoLocation,
          nyxMapMarkerInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
