/*
 * Binds the fragment_upgrade_details layout to typed view fields, either by inflating the layout
 * through inflate or by calling bind on an existing tree. bind checks twelve child ids in order
 * and takes the root itself as fragmentUpgradeDetails, then builds the binding through the private
 * constructor. If a view is missing, bind throws and names the absent id.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxButton;
import net.garvolia.android.views.NyxToolbar;

/**
 * Created only through bind, since the constructor is private, and unchanging afterwards because
 * every field is final.
 */
public final class FragmentUpgradeDetailsBinding {
  /**
   * Refers to the same object as fragmentUpgradeDetails, because bind fills both from its single
   * argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardFrontCoverView;

  @NonNull
  public final CardView cardFrontView;

  @NonNull
  public final NyxButton continueButton;

  /**
   * Not found by id: it is the root view itself, because findChildViewById searches only the
   * root's children and never examines the root.
   */
  @NonNull
  public final ConstraintLayout fragmentUpgradeDetails;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView perksHeaderView;

  @NonNull
  public final RecyclerView perksListView;

  @NonNull
  public final TextView plansHeaderView;

  @NonNull
  public final RecyclerView plansListView;

  @NonNull
  public final TextView selectionDescriptionView;

  @NonNull
  public final NyxToolbar toolbarView;

  @NonNull
  public final TextView upgradeDescriptionView;

  @NonNull
  public final TextView upgradeNameView;

  /**
   * Arguments arrive in the exact order bind lists them, and rootView and fragmentUpgradeDetails
   * receive the same object.
   */
  private FragmentUpgradeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardFrontCoverView, @NonNull CardView cardFrontView,
      @NonNull NyxButton continueButton, @NonNull ConstraintLayout fragmentUpgradeDetails,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView perksHeaderView,
      @NonNull RecyclerView perksListView, @NonNull TextView plansHeaderView,
      @NonNull RecyclerView plansListView, @NonNull TextView selectionDescriptionView,
      @NonNull NyxToolbar toolbarView, @NonNull TextView upgradeDescriptionView,
      @NonNull TextView upgradeNameView) {
    this.rootView = rootView;
    this.cardFrontCoverView = cardFrontCoverView;
    this.cardFrontView = cardFrontView;
    this.continueButton = continueButton;
    this.fragmentUpgradeDetails = fragmentUpgradeDetails;
    this.nestedScrollView = nestedScrollView;
    this.perksHeaderView = perksHeaderView;
    this.perksListView = perksListView;
    this.plansHeaderView = plansHeaderView;
    this.plansListView = plansListView;
    this.selectionDescriptionView = selectionDescriptionView;
    this.toolbarView = toolbarView;
    this.upgradeDescriptionView = upgradeDescriptionView;
    this.upgradeNameView = upgradeNameView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Works like the other bindings: the root is inflated unattached and added afterwards, so bind
   * always gets the layout root rather than the parent.
   */
  @NonNull
  public static FragmentUpgradeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upgrade_details, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose root is a ConstraintLayout and whose children carry all twelve ids; the
   * first id that is missing stops the search.
   */
  @NonNull
  public static FragmentUpgradeDetailsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup and is read again after the labeled block to build the
    // error message.
    int id;
    missingId: {
      id = R.id.cardFrontCoverView;
      ImageView cardFrontCoverView = ViewBindings.findChildViewById(rootView, id);
      if (cardFrontCoverView == null) {
        break missingId;
      }

      id = R.id.cardFrontView;
      CardView cardFrontView = ViewBindings.findChildViewById(rootView, id);
      if (cardFrontView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      NyxButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException here, but only after cardFrontCoverView, cardFrontView and
      // continueButton have been found, because a missing one of those is reported first.
      ConstraintLayout fragmentUpgradeDetails = (ConstraintLayout) rootView;

      // As with every lookup, a child with this id but of another class throws ClassCastException
      // at the assignment instead of reaching the null check.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.perksHeaderView;
      TextView perksHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (perksHeaderView == null) {
        break missingId;
      }

      id = R.id.perksListView;
      RecyclerView perksListView = ViewBindings.findChildViewById(rootView, id);
      if (perksListView == null) {
        break missingId;
      }

      id = R.id.plansHeaderView;
      TextView plansHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (plansHeaderView == null) {
        break missingId;
      }

      id = R.id.plansListView;
      RecyclerView plansListView = ViewBindings.findChildViewById(rootView, id);
      if (plansListView == null) {
        break missingId;
      }

      id = R.id.selectionDescriptionView;
      TextView selectionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionDescriptionView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.upgradeDescriptionView;
      TextView upgradeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescriptionView == null) {
        break missingId;
      }

      id = R.id.upgradeNameView;
      TextView upgradeNameView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNameView == null) {
        break missingId;
      }

      // The first and fifth arguments are the same root object, so getRoot() and
      // fragmentUpgradeDetails return the same view.
      return new FragmentUpgradeDetailsBinding((ConstraintLayout) rootView, cardFrontCoverView,
          cardFrontView, continueButton, fragmentUpgradeDetails, nestedScrollView, perksHeaderView,
          perksListView, plansHeaderView, plansListView, selectionDescriptionView, toolbarView,
          upgradeDescriptionView, upgradeNameView);
    }
    // id still holds the last id tried, so a layout without perksListView, for example, produces a
    // message ending in id/perksListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
