/*
 * Gives typed access to the five child views of the membership option item layout: an angle icon,
 * a data text, an icon, an icon circle container and a title text. inflate creates the layout
 * without attaching it, adds it to the parent when asked, and then calls bind. bind resolves the
 * children by id in a fixed order and returns a holder only if all of them exist. Otherwise it
 * throws a NullPointerException that names the first missing id's resource.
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

public final class MembershipOptionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxIconView membershipOptionItemAngle;

  @NonNull
  public final TextView membershipOptionItemData;

  @NonNull
  public final NyxIconView membershipOptionItemIcon;

  @NonNull
  public final ConstraintLayout membershipOptionItemIconCircle;

  @NonNull
  public final TextView membershipOptionItemTitle;

  private MembershipOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxIconView membershipOptionItemAngle, @NonNull TextView membershipOptionItemData,
      @NonNull NyxIconView membershipOptionItemIcon,
      @NonNull ConstraintLayout membershipOptionItemIconCircle,
      @NonNull TextView membershipOptionItemTitle) {
    this.rootView = rootView;
    this.membershipOptionItemAngle = membershipOptionItemAngle;
    this.membershipOptionItemData = membershipOptionItemData;
    this.membershipOptionItemIcon = membershipOptionItemIcon;
    this.membershipOptionItemIconCircle = membershipOptionItemIconCircle;
    this.membershipOptionItemTitle = membershipOptionItemTitle;
  }

  @NonNull
  public static MembershipOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so bind gets the layout root in both cases.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.membership_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipOptionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from this block skips the return and leaves id set to the lookup that came back
    // null.
    missingId: {
      id = R.id.membership_option_item_angle;
      // findChildViewById searches the views under the root. A null result means no view has this
      // id.
      NyxIconView membershipOptionItemAngle = ViewBindings.findChildViewById(rootView, id);
      if (membershipOptionItemAngle == null) {
        break missingId;
      }

      id = R.id.membership_option_item_data;
      TextView membershipOptionItemData = ViewBindings.findChildViewById(rootView, id);
      if (membershipOptionItemData == null) {
        break missingId;
      }

      id = R.id.membership_option_item_icon;
      NyxIconView membershipOptionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (membershipOptionItemIcon == null) {
        break missingId;
      }

      id = R.id.membership_option_item_icon_circle;
      // The container is typed as ConstraintLayout, so a view of another type under this id throws
      // ClassCastException at the assignment.
      ConstraintLayout membershipOptionItemIconCircle = ViewBindings.findChildViewById(rootView, id);
      if (membershipOptionItemIconCircle == null) {
        break missingId;
      }

      id = R.id.membership_option_item_title;
      TextView membershipOptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipOptionItemTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws.
      return new MembershipOptionItemBinding((ConstraintLayout) rootView,
          membershipOptionItemAngle, membershipOptionItemData, membershipOptionItemIcon,
          membershipOptionItemIconCircle, membershipOptionItemTitle);
    }
    // The resource name, not the raw integer, is what appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
