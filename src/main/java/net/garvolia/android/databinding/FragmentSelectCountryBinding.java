/*
 * Finds the cancel button, header and list inside an inflated country-selection layout and keeps
 * them in final fields. Both inflate overloads inflate the layout and hand the root to bind, which
 * looks up each child by ID in a fixed order. If any lookup fails, bind throws instead of
 * returning a partly filled binding. The root is stored twice, as the private rootView returned by
 * getRoot and as the public selectCountryFragmentRootView.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;

public final class FragmentSelectCountryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentSelectCountryCancelButton;

  @NonNull
  public final TextView fragmentSelectCountryHeader;

  @NonNull
  public final RecyclerView fragmentSelectCountryList;

  @NonNull
  public final ConstraintLayout selectCountryFragmentRootView;

  private FragmentSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentSelectCountryCancelButton,
      @NonNull TextView fragmentSelectCountryHeader,
      @NonNull RecyclerView fragmentSelectCountryList,
      @NonNull ConstraintLayout selectCountryFragmentRootView) {
    this.rootView = rootView;
    this.fragmentSelectCountryCancelButton = fragmentSelectCountryCancelButton;
    this.fragmentSelectCountryHeader = fragmentSelectCountryHeader;
    this.fragmentSelectCountryList = fragmentSelectCountryList;
    this.selectCountryFragmentRootView = selectCountryFragmentRootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout with no parent, so the root is detached and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that inflate returns the layout's
    // own root; attachToParent then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was searched.
    // For example, if the header is absent, id stays R.id.fragment_select_country_header, and the
    // list is never searched.
    missingId: {
      id = R.id.fragment_select_country_cancel_button;
      ConstraintLayout fragmentSelectCountryCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCountryCancelButton == null) {
        break missingId;
      }

      id = R.id.fragment_select_country_header;
      TextView fragmentSelectCountryHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCountryHeader == null) {
        break missingId;
      }

      id = R.id.fragment_select_country_list;
      RecyclerView fragmentSelectCountryList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCountryList == null) {
        break missingId;
      }

      // The same root object is cast again, so this field and rootView always refer to one view; a
      // root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout selectCountryFragmentRootView = (ConstraintLayout) rootView;

      return new FragmentSelectCountryBinding((ConstraintLayout) rootView,
          fragmentSelectCountryCancelButton, fragmentSelectCountryHeader, fragmentSelectCountryList,
          selectCountryFragmentRootView);
    }
    // Turns the missing numeric ID into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
