/*
 * Wraps the settings_item_title_value layout, which has a title, a value text, a leading icon, an
 * angle icon and a divider on a ConstraintLayout root. inflate creates the tree and passes it to
 * bind, which resolves the five children in a fixed order. The first child that is missing stops
 * the lookup and raises an exception with its resource name. The root is held twice, privately as
 * rootView and publicly as settingsItemTitleValue.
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

public final class SettingsItemTitleValueBinding {
  /**
   * Same object as settingsItemTitleValue; both are taken from the single cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout settingsItemTitleValue;

  @NonNull
  public final NyxIconView settingsItemTitleValueAngle;

  @NonNull
  public final View settingsItemTitleValueDivider;

  @NonNull
  public final NyxIconView settingsItemTitleValueIcon;

  @NonNull
  public final TextView settingsItemTitleValueTitle;

  @NonNull
  public final TextView settingsItemTitleValueValue;

  /**
   * Only bind calls this, and only after all five child lookups have succeeded.
   */
  private SettingsItemTitleValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout settingsItemTitleValue,
      @NonNull NyxIconView settingsItemTitleValueAngle,
      @NonNull View settingsItemTitleValueDivider,
      @NonNull NyxIconView settingsItemTitleValueIcon,
      @NonNull TextView settingsItemTitleValueTitle,
      @NonNull TextView settingsItemTitleValueValue) {
    this.rootView = rootView;
    this.settingsItemTitleValue = settingsItemTitleValue;
    this.settingsItemTitleValueAngle = settingsItemTitleValueAngle;
    this.settingsItemTitleValueDivider = settingsItemTitleValueDivider;
    this.settingsItemTitleValueIcon = settingsItemTitleValueIcon;
    this.settingsItemTitleValueTitle = settingsItemTitleValueTitle;
    this.settingsItemTitleValueValue = settingsItemTitleValueValue;
  }

  @NonNull
  public static SettingsItemTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and added by hand only when asked; with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.settings_item_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemTitleValueBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id already set to the id it was searching
    // for.
    missingId: {
      // The root must be a ConstraintLayout, otherwise this cast throws before any child is looked
      // up.
      ConstraintLayout settingsItemTitleValue = (ConstraintLayout) rootView;

      id = R.id.settings_item_title_value_angle;
      NyxIconView settingsItemTitleValueAngle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTitleValueAngle == null) {
        break missingId;
      }

      id = R.id.settings_item_title_value_divider;
      View settingsItemTitleValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTitleValueDivider == null) {
        break missingId;
      }

      id = R.id.settings_item_title_value_icon;
      NyxIconView settingsItemTitleValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTitleValueIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_title_value_title;
      TextView settingsItemTitleValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTitleValueTitle == null) {
        break missingId;
      }

      id = R.id.settings_item_title_value_value;
      TextView settingsItemTitleValueValue = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTitleValueValue == null) {
        break missingId;
      }

      return new SettingsItemTitleValueBinding((ConstraintLayout) rootView, settingsItemTitleValue,
          settingsItemTitleValueAngle, settingsItemTitleValueDivider, settingsItemTitleValueIcon,
          settingsItemTitleValueTitle, settingsItemTitleValueValue);
    }
    // getResourceName turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
