/*
 * Finds the views of the membership screen layout once and keeps typed references to them, so
 * callers use final fields instead of repeated id lookups. inflate builds the tree from
 * R.layout.fragment_membership, adds it to the parent only when asked, and passes it to bind. bind
 * looks up twenty-two child ids in a fixed order, then either builds the holder or throws a
 * NullPointerException naming the first id it could not find. The root must be a ConstraintLayout
 * because bind casts it, and every field is set once in the private constructor.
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
import net.garvolia.android.views.NyxImageView;
import net.garvolia.android.views.NyxProgressImageView;
import net.garvolia.android.views.NyxToolbar;

public final class FragmentMembershipBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBackView;

  @NonNull
  public final CardView cardFrontView;

  @NonNull
  public final NyxImageView coverBorderView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView entriesView;

  @NonNull
  public final TextView freeUntilView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for rightClickBoxView.
   */
  @NonNull
  public final View leftClickBoxView;

  @NonNull
  public final NyxProgressImageView logoView;

  @NonNull
  public final TextView membershipDescriptionView;

  @NonNull
  public final TextView membershipNameView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView nyxLogoView;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager, so the list shows
   * nothing until a caller does.
   */
  @NonNull
  public final RecyclerView perkListView;

  @NonNull
  public final TextView perksHeaderView;

  @NonNull
  public final TextView qrCodeMessageView;

  /**
   * A ConstraintLayout under the root, distinct from the root itself; qrImageView and
   * qrCodeMessageView are looked up from the root, not from this container.
   */
  @NonNull
  public final ConstraintLayout qrContainerView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final View rightClickBoxView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final NyxToolbar toolbarView;

  @NonNull
  public final TextView userNameView;

  private FragmentMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBackView, @NonNull CardView cardFrontView,
      @NonNull NyxImageView coverBorderView, @NonNull ImageView coverImageView,
      @NonNull TextView entriesView, @NonNull TextView freeUntilView,
      @NonNull View leftClickBoxView, @NonNull NyxProgressImageView logoView,
      @NonNull TextView membershipDescriptionView, @NonNull TextView membershipNameView,
      @NonNull TextView nameView, @NonNull ImageView nyxLogoView,
      @NonNull RecyclerView perkListView, @NonNull TextView perksHeaderView,
      @NonNull TextView qrCodeMessageView, @NonNull ConstraintLayout qrContainerView,
      @NonNull ImageView qrImageView, @NonNull View rightClickBoxView,
      @NonNull NestedScrollView scrollView, @NonNull TextView timeView,
      @NonNull NyxToolbar toolbarView, @NonNull TextView userNameView) {
    this.rootView = rootView;
    this.cardBackView = cardBackView;
    this.cardFrontView = cardFrontView;
    this.coverBorderView = coverBorderView;
    this.coverImageView = coverImageView;
    this.entriesView = entriesView;
    this.freeUntilView = freeUntilView;
    this.leftClickBoxView = leftClickBoxView;
    this.logoView = logoView;
    this.membershipDescriptionView = membershipDescriptionView;
    this.membershipNameView = membershipNameView;
    this.nameView = nameView;
    this.nyxLogoView = nyxLogoView;
    this.perkListView = perkListView;
    this.perksHeaderView = perksHeaderView;
    this.qrCodeMessageView = qrCodeMessageView;
    this.qrContainerView = qrContainerView;
    this.qrImageView = qrImageView;
    this.rightClickBoxView = rightClickBoxView;
    this.scrollView = scrollView;
    this.timeView = timeView;
    this.toolbarView = toolbarView;
    this.userNameView = userNameView;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout because bind cast
   * it on construction.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent may be null and the returned root is left detached for the caller to add.
   */
  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets LayoutInflater build the root's layout params from
    // parent without adding it yet; the add, if wanted, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding views with all twenty-two ids, else a lookup fails
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentMembershipBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw below; a full run
    // returns from inside the block, so the throw is reached only when a view is missing.
    missingId: {
      id = R.id.cardBackView;
      // findChildViewById returns null when no view under the root has the id; its generic result
      // is assigned to the declared type, so a view with the right id but another class throws
      // ClassCastException here.
      CardView cardBackView = ViewBindings.findChildViewById(rootView, id);
      if (cardBackView == null) {
        break missingId;
      }

      id = R.id.cardFrontView;
      CardView cardFrontView = ViewBindings.findChildViewById(rootView, id);
      if (cardFrontView == null) {
        break missingId;
      }

      id = R.id.coverBorderView;
      NyxImageView coverBorderView = ViewBindings.findChildViewById(rootView, id);
      if (coverBorderView == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.entriesView;
      TextView entriesView = ViewBindings.findChildViewById(rootView, id);
      if (entriesView == null) {
        break missingId;
      }

      id = R.id.freeUntilView;
      TextView freeUntilView = ViewBindings.findChildViewById(rootView, id);
      if (freeUntilView == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported: if leftClickBoxView and userNameView
      // were both missing, the exception names only leftClickBoxView, because checking stops at
      // the first null.
      id = R.id.leftClickBoxView;
      View leftClickBoxView = ViewBindings.findChildViewById(rootView, id);
      if (leftClickBoxView == null) {
        break missingId;
      }

      id = R.id.logoView;
      NyxProgressImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.membershipDescriptionView;
      TextView membershipDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (membershipDescriptionView == null) {
        break missingId;
      }

      id = R.id.membershipNameView;
      TextView membershipNameView = ViewBindings.findChildViewById(rootView, id);
      if (membershipNameView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.nyxLogoView;
      ImageView nyxLogoView = ViewBindings.findChildViewById(rootView, id);
      if (nyxLogoView == null) {
        break missingId;
      }

      id = R.id.perkListView;
      RecyclerView perkListView = ViewBindings.findChildViewById(rootView, id);
      if (perkListView == null) {
        break missingId;
      }

      id = R.id.perksHeaderView;
      TextView perksHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (perksHeaderView == null) {
        break missingId;
      }

      id = R.id.qrCodeMessageView;
      TextView qrCodeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeMessageView == null) {
        break missingId;
      }

      id = R.id.qrContainerView;
      ConstraintLayout qrContainerView = ViewBindings.findChildViewById(rootView, id);
      if (qrContainerView == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.rightClickBoxView;
      View rightClickBoxView = ViewBindings.findChildViewById(rootView, id);
      if (rightClickBoxView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.userNameView;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // Reached only after all twenty-two views were found; rootView is cast only here, so a root
      // that is not a ConstraintLayout fails at this point, after the lookups.
      return new FragmentMembershipBinding((ConstraintLayout) rootView, cardBackView, cardFrontView,
          coverBorderView, coverImageView, entriesView, freeUntilView, leftClickBoxView, logoView,
          membershipDescriptionView, membershipNameView, nameView, nyxLogoView, perkListView,
          perksHeaderView, qrCodeMessageView, qrContainerView, qrImageView, rightClickBoxView,
          scrollView, timeView, toolbarView, userNameView);
    }
    // id still holds the last one tried, which is the missing one; getResourceName gives it in
    // package:type/entry form, for example net.garvolia.android:id/timeView when timeView was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // With that example the message reads "Missing required view with ID:
    // net.garvolia.android:id/timeView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
