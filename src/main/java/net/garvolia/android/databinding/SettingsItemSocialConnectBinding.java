/*
 * Wraps the settings_item_social_connect layout: inflate builds the view tree and hands it to
 * bind, which finds each required child by id and returns an object holding typed references to
 * them. The root is a ConstraintLayout stored in both the private rootView field and the public
 * settingsItemSocialConnect field, so both refer to the same view. Lookups run in a fixed order
 * and stop at the first missing child, which raises an exception naming that child's resource. A
 * binding is never returned partly filled, and its fields cannot be reassigned after construction.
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

public final class SettingsItemSocialConnectBinding {
  /**
   * Kept private next to the public settingsItemSocialConnect field; bind passes the same cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout settingsItemSocialConnect;

  @NonNull
  public final NyxIconView settingsItemSocialConnectAngle;

  @NonNull
  public final View settingsItemSocialConnectDivider;

  @NonNull
  public final NyxIconView settingsItemSocialConnectIcon;

  @NonNull
  public final NyxProgressImageView settingsItemSocialConnectProfileImage;

  @NonNull
  public final TextView settingsItemSocialConnectTitle;

  @NonNull
  public final TextView settingsItemSocialConnectValue;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, after every
   * child has been found non-null.
   */
  private SettingsItemSocialConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout settingsItemSocialConnect,
      @NonNull NyxIconView settingsItemSocialConnectAngle,
      @NonNull View settingsItemSocialConnectDivider,
      @NonNull NyxIconView settingsItemSocialConnectIcon,
      @NonNull NyxProgressImageView settingsItemSocialConnectProfileImage,
      @NonNull TextView settingsItemSocialConnectTitle, @NonNull TextView settingsItemSocialConnectValue) {
    this.rootView = rootView;
    this.settingsItemSocialConnect = settingsItemSocialConnect;
    this.settingsItemSocialConnectAngle = settingsItemSocialConnectAngle;
    this.settingsItemSocialConnectDivider = settingsItemSocialConnectDivider;
    this.settingsItemSocialConnectIcon = settingsItemSocialConnectIcon;
    this.settingsItemSocialConnectProfileImage = settingsItemSocialConnectProfileImage;
    this.settingsItemSocialConnectTitle = settingsItemSocialConnectTitle;
    this.settingsItemSocialConnectValue = settingsItemSocialConnectValue;
  }

  @NonNull
  public static SettingsItemSocialConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater take layout params from
    // parent without adding the view; when attachToParent is true the view is added below, so
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.settings_item_social_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSocialConnectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path, and on break id holds
    // the id of the lookup that failed.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout; this reference and the
      // constructor's first argument are the same object.
      ConstraintLayout settingsItemSocialConnect = (ConstraintLayout) rootView;

      id = R.id.settings_item_social_connect_angle;
      NyxIconView settingsItemSocialConnectAngle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSocialConnectAngle == null) {
        break missingId;
      }

      id = R.id.settings_item_social_connect_divider;
      View settingsItemSocialConnectDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSocialConnectDivider == null) {
        break missingId;
      }

      id = R.id.settings_item_social_connect_icon;
      NyxIconView settingsItemSocialConnectIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSocialConnectIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_social_connect_profile_image;
      NyxProgressImageView settingsItemSocialConnectProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSocialConnectProfileImage == null) {
        break missingId;
      }

      id = R.id.settings_item_social_connect_title;
      TextView settingsItemSocialConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSocialConnectTitle == null) {
        break missingId;
      }

      id = R.id.settings_item_social_connect_value;
      TextView settingsItemSocialConnectValue = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSocialConnectValue == null) {
        break missingId;
      }

      return new SettingsItemSocialConnectBinding((ConstraintLayout) rootView,
          settingsItemSocialConnect, settingsItemSocialConnectAngle, settingsItemSocialConnectDivider,
          settingsItemSocialConnectIcon, settingsItemSocialConnectProfileImage,
          settingsItemSocialConnectTitle, settingsItemSocialConnectValue);
    }
    // Reached only by break, so id is the first child not found: if the angle view exists but the
    // divider does not, the message names the divider id and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
