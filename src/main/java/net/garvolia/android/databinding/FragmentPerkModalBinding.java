/*
 * Collects the views of the fragment_perk_modal layout behind typed, final fields. inflate
 * inflates the layout, attaches it to the parent only on request, and passes the root to bind.
 * bind can also be called on a root inflated elsewhere. bind looks up twenty-two child ids one
 * after another and builds the object only when all are found; otherwise it throws and names the
 * first missing id. The root is cast rather than looked up and is stored twice: privately behind
 * getRoot and as fragmentPerkModal.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.util.nyxswipebutton.SwipeButton;
import net.garvolia.android.views.IconButton;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxProgressImageView;

/**
 * Built only by bind through the private constructor, so an existing instance always has all of
 * its fields set to real views.
 */
public final class FragmentPerkModalBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainerView;

  @NonNull
  public final IconButton dismissButton;

  /**
   * Holds the root view of the layout, cast by bind, rather than a child found by id.
   */
  @NonNull
  public final ConstraintLayout fragmentPerkModal;

  @NonNull
  public final TextView identityNameView;

  @NonNull
  public final TextView lastUsedView;

  @NonNull
  public final TextView notAfterView;

  @NonNull
  public final ConstraintLayout perkActionButtonsView;

  @NonNull
  public final ConstraintLayout perkActionContainerView;

  @NonNull
  public final CardView perkCardView;

  @NonNull
  public final TextView perkDescriptionView;

  @NonNull
  public final NyxProgressImageView perkImageView;

  @NonNull
  public final TextView perkNameView;

  @NonNull
  public final ConstraintLayout profileContainerView;

  /**
   * Typed as plain View, so any view class declared under this id passes bind, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View profileDividerView;

  @NonNull
  public final NyxProgressImageView profileImageView;

  @NonNull
  public final TextView profileNameView;

  @NonNull
  public final ConstraintLayout responseButtons;

  @NonNull
  public final TextView responseMessageView;

  @NonNull
  public final NyxIconView statusIconView;

  @NonNull
  public final SwipeButton swipeButton;

  @NonNull
  public final IconButton useAgainButton;

  @NonNull
  public final TextView usesLeftView;

  @NonNull
  public final TextView validForLabelView;

  /**
   * Stores its arguments by position without checks; bind has already rejected nulls. The call in
   * bind must list arguments in this same order, since same-typed neighbours such as the TextViews
   * or the two IconButtons would swap without a compile error.
   */
  private FragmentPerkModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainerView, @NonNull IconButton dismissButton,
      @NonNull ConstraintLayout fragmentPerkModal, @NonNull TextView identityNameView,
      @NonNull TextView lastUsedView, @NonNull TextView notAfterView,
      @NonNull ConstraintLayout perkActionButtonsView,
      @NonNull ConstraintLayout perkActionContainerView, @NonNull CardView perkCardView,
      @NonNull TextView perkDescriptionView, @NonNull NyxProgressImageView perkImageView,
      @NonNull TextView perkNameView, @NonNull ConstraintLayout profileContainerView,
      @NonNull View profileDividerView, @NonNull NyxProgressImageView profileImageView,
      @NonNull TextView profileNameView, @NonNull ConstraintLayout responseButtons,
      @NonNull TextView responseMessageView, @NonNull NyxIconView statusIconView,
      @NonNull SwipeButton swipeButton, @NonNull IconButton useAgainButton,
      @NonNull TextView usesLeftView, @NonNull TextView validForLabelView) {
    this.rootView = rootView;
    this.bottomContainerView = bottomContainerView;
    this.dismissButton = dismissButton;
    this.fragmentPerkModal = fragmentPerkModal;
    this.identityNameView = identityNameView;
    this.lastUsedView = lastUsedView;
    this.notAfterView = notAfterView;
    this.perkActionButtonsView = perkActionButtonsView;
    this.perkActionContainerView = perkActionContainerView;
    this.perkCardView = perkCardView;
    this.perkDescriptionView = perkDescriptionView;
    this.perkImageView = perkImageView;
    this.perkNameView = perkNameView;
    this.profileContainerView = profileContainerView;
    this.profileDividerView = profileDividerView;
    this.profileImageView = profileImageView;
    this.profileNameView = profileNameView;
    this.responseButtons = responseButtons;
    this.responseMessageView = responseMessageView;
    this.statusIconView = statusIconView;
    this.swipeButton = swipeButton;
    this.useAgainButton = useAgainButton;
    this.usesLeftView = usesLeftView;
    this.validForLabelView = validForLabelView;
  }

  /**
   * Returns the inflated layout's top view, the object given to bind, as a ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView would be
   * called on it.
   */
  @NonNull
  public static FragmentPerkModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the view layout params built for
    // that parent while still returning the layout itself, not the parent. bind then searches the
    // right tree. The optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_perk_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id makes bind throw here, so the failure shows at inflation time.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain every id looked up below; it may come
   * from inflate or from anywhere else.
   */
  @NonNull
  public static FragmentPerkModalBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so its last value, the id that failed, is still available
    // after a break.
    int id;
    // Every lookup sets id and then breaks on null, so the block is left at the first absent view
    // in this order. For example, with perkCardView and swipeButton both absent, only perkCardView
    // is reported.
    missingId: {
      id = R.id.bottomContainerView;
      ConstraintLayout bottomContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainerView == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The cast comes after the first two lookups. If bottomContainerView is absent, the
      // missing-view exception is thrown before any cast. If both lookups succeed and the root is
      // not a ConstraintLayout, ClassCastException is thrown here instead.
      ConstraintLayout fragmentPerkModal = (ConstraintLayout) rootView;

      id = R.id.identityNameView;
      TextView identityNameView = ViewBindings.findChildViewById(rootView, id);
      if (identityNameView == null) {
        break missingId;
      }

      id = R.id.lastUsedView;
      TextView lastUsedView = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedView == null) {
        break missingId;
      }

      id = R.id.notAfterView;
      TextView notAfterView = ViewBindings.findChildViewById(rootView, id);
      if (notAfterView == null) {
        break missingId;
      }

      id = R.id.perkActionButtonsView;
      ConstraintLayout perkActionButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (perkActionButtonsView == null) {
        break missingId;
      }

      id = R.id.perkActionContainerView;
      ConstraintLayout perkActionContainerView = ViewBindings.findChildViewById(rootView, id);
      if (perkActionContainerView == null) {
        break missingId;
      }

      id = R.id.perkCardView;
      CardView perkCardView = ViewBindings.findChildViewById(rootView, id);
      if (perkCardView == null) {
        break missingId;
      }

      id = R.id.perkDescriptionView;
      TextView perkDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (perkDescriptionView == null) {
        break missingId;
      }

      id = R.id.perkImageView;
      NyxProgressImageView perkImageView = ViewBindings.findChildViewById(rootView, id);
      if (perkImageView == null) {
        break missingId;
      }

      id = R.id.perkNameView;
      TextView perkNameView = ViewBindings.findChildViewById(rootView, id);
      if (perkNameView == null) {
        break missingId;
      }

      id = R.id.profileContainerView;
      ConstraintLayout profileContainerView = ViewBindings.findChildViewById(rootView, id);
      if (profileContainerView == null) {
        break missingId;
      }

      id = R.id.profileDividerView;
      // A null here means no view with this id exists under the root; since the declared type is
      // View, the view's class never causes a failure.
      View profileDividerView = ViewBindings.findChildViewById(rootView, id);
      if (profileDividerView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      NyxProgressImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profileNameView;
      TextView profileNameView = ViewBindings.findChildViewById(rootView, id);
      if (profileNameView == null) {
        break missingId;
      }

      id = R.id.responseButtons;
      ConstraintLayout responseButtons = ViewBindings.findChildViewById(rootView, id);
      if (responseButtons == null) {
        break missingId;
      }

      id = R.id.responseMessageView;
      TextView responseMessageView = ViewBindings.findChildViewById(rootView, id);
      if (responseMessageView == null) {
        break missingId;
      }

      id = R.id.statusIconView;
      NyxIconView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      id = R.id.swipeButton;
      SwipeButton swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.useAgainButton;
      IconButton useAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (useAgainButton == null) {
        break missingId;
      }

      id = R.id.usesLeftView;
      TextView usesLeftView = ViewBindings.findChildViewById(rootView, id);
      if (usesLeftView == null) {
        break missingId;
      }

      id = R.id.validForLabelView;
      TextView validForLabelView = ViewBindings.findChildViewById(rootView, id);
      if (validForLabelView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views. The root is passed first as the
      // private rootView and again as fragmentPerkModal.
      return new FragmentPerkModalBinding((ConstraintLayout) rootView, bottomContainerView,
          dismissButton, fragmentPerkModal, identityNameView, lastUsedView, notAfterView,
          perkActionButtonsView, perkActionContainerView, perkCardView, perkDescriptionView,
          perkImageView, perkNameView, profileContainerView, profileDividerView, profileImageView,
          profileNameView, responseButtons, responseMessageView, statusIconView, swipeButton,
          useAgainButton, usesLeftView, validForLabelView);
    }
    // getResourceName yields "package:type/entry", e.g. "net.garvolia.android:id/swipeButton", and
    // that string ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller holds a half-filled binding. The message is
    // the fixed prefix joined to the name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
