/*
 * Gives typed access to the four child views of the membership action item layout, whose root is a
 * ConstraintLayout. inflate builds the layout detached, adds it to the parent if asked, and then
 * calls bind. bind looks up each child by id in a fixed order and builds the holder only when all
 * four are found. If a child is missing, bind throws a NullPointerException naming the resource of
 * the first id that was not found.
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

public final class MembershipActionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxIconView fragmentClubMembershipActionAngle;

  @NonNull
  public final NyxIconView fragmentClubMembershipActionIcon;

  @NonNull
  public final TextView fragmentClubMembershipActionMessage;

  @NonNull
  public final TextView fragmentClubMembershipActionTitle;

  private MembershipActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxIconView fragmentClubMembershipActionAngle,
      @NonNull NyxIconView fragmentClubMembershipActionIcon,
      @NonNull TextView fragmentClubMembershipActionMessage,
      @NonNull TextView fragmentClubMembershipActionTitle) {
    this.rootView = rootView;
    this.fragmentClubMembershipActionAngle = fragmentClubMembershipActionAngle;
    this.fragmentClubMembershipActionIcon = fragmentClubMembershipActionIcon;
    this.fragmentClubMembershipActionMessage = fragmentClubMembershipActionMessage;
    this.fragmentClubMembershipActionTitle = fragmentClubMembershipActionTitle;
  }

  @NonNull
  public static MembershipActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards, so bind always
    // receives the layout root, not the parent. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.membership_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipActionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing
    // resource. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.fragment_club_membership_action_angle;
      // findChildViewById returns null when no descendant has the id. If a view has the id but is
      // not a NyxIconView, the assignment throws ClassCastException.
      NyxIconView fragmentClubMembershipActionAngle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClubMembershipActionAngle == null) {
        break missingId;
      }

      id = R.id.fragment_club_membership_action_icon;
      NyxIconView fragmentClubMembershipActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClubMembershipActionIcon == null) {
        break missingId;
      }

      id = R.id.fragment_club_membership_action_message;
      TextView fragmentClubMembershipActionMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClubMembershipActionMessage == null) {
        break missingId;
      }

      id = R.id.fragment_club_membership_action_title;
      TextView fragmentClubMembershipActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClubMembershipActionTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, so any other root type throws
      // here.
      return new MembershipActionItemBinding((ConstraintLayout) rootView,
          fragmentClubMembershipActionAngle, fragmentClubMembershipActionIcon,
          fragmentClubMembershipActionMessage, fragmentClubMembershipActionTitle);
    }
    // The numeric id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
