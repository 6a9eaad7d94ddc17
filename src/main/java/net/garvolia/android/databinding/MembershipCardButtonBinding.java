/*
 * Gives typed access to five child views of the membership card button layout: two text views, an
 * inner ConstraintLayout, an icon view and a progress image view. inflate builds the layout
 * detached, optionally adds it to the parent, and passes the root to bind. bind resolves each
 * child by id, from description through name. It stops at the first one missing and throws a
 * NullPointerException carrying that id's resource name. Otherwise it returns a holder over the
 * root cast to ConstraintLayout.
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
import net.garvolia.android.views.NyxProgressImageView;

public final class MembershipCardButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView membershipCardButtonDescription;

  @NonNull
  public final ConstraintLayout membershipCardButtonIconCircle;

  @NonNull
  public final NyxIconView membershipCardButtonIconIcon;

  @NonNull
  public final NyxProgressImageView membershipCardButtonImage;

  @NonNull
  public final TextView membershipCardButtonName;

  private MembershipCardButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView membershipCardButtonDescription,
      @NonNull ConstraintLayout membershipCardButtonIconCircle,
      @NonNull NyxIconView membershipCardButtonIconIcon,
      @NonNull NyxProgressImageView membershipCardButtonImage,
      @NonNull TextView membershipCardButtonName) {
    this.rootView = rootView;
    this.membershipCardButtonDescription = membershipCardButtonDescription;
    this.membershipCardButtonIconCircle = membershipCardButtonIconCircle;
    this.membershipCardButtonIconIcon = membershipCardButtonIconIcon;
    this.membershipCardButtonImage = membershipCardButtonImage;
    this.membershipCardButtonName = membershipCardButtonName;
  }

  @NonNull
  public static MembershipCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. The manual
    // addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.membership_card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipCardButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block gives every failed lookup one exit, and id records which lookup failed.
    missingId: {
      id = R.id.membership_card_button_description;
      TextView membershipCardButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardButtonDescription == null) {
        break missingId;
      }

      id = R.id.membership_card_button_icon_circle;
      // The inner circle is itself a ConstraintLayout. Any other view type under this id throws
      // ClassCastException at this assignment.
      ConstraintLayout membershipCardButtonIconCircle = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardButtonIconCircle == null) {
        break missingId;
      }

      id = R.id.membership_card_button_icon_icon;
      NyxIconView membershipCardButtonIconIcon = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardButtonIconIcon == null) {
        break missingId;
      }

      id = R.id.membership_card_button_image;
      // The image child must be a NyxProgressImageView, because the generic result is cast to the
      // declared type here.
      NyxProgressImageView membershipCardButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardButtonImage == null) {
        break missingId;
      }

      id = R.id.membership_card_button_name;
      TextView membershipCardButtonName = ViewBindings.findChildViewById(rootView, id);
      if (membershipCardButtonName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new MembershipCardButtonBinding((ConstraintLayout) rootView,
          membershipCardButtonDescription, membershipCardButtonIconCircle,
          membershipCardButtonIconIcon, membershipCardButtonImage, membershipCardButtonName);
    }
    // For example, if the image lookup fails, id still equals R.id.membership_card_button_image,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
