/*
 * Wraps the settings_item_toggle layout: an icon, a title, a value text and a material switch on a
 * ConstraintLayout root. inflate creates the tree and calls bind, which finds the four children in
 * order and throws at the first one missing, naming its resource. The root reaches the constructor
 * twice, as the private rootView and the public settingsItemToggle.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;

public final class SettingsItemToggleBinding {
  /**
   * Refers to the same view as settingsItemToggle.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout settingsItemToggle;

  @NonNull
  public final NyxIconView settingsItemToggleIcon;

  @NonNull
  public final TextView settingsItemToggleTitle;

  @NonNull
  public final SwitchMaterial settingsItemToggleToggle;

  @NonNull
  public final TextView settingsItemToggleValue;

  private SettingsItemToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout settingsItemToggle, @NonNull NyxIconView settingsItemToggleIcon,
      @NonNull TextView settingsItemToggleTitle,
      @NonNull SwitchMaterial settingsItemToggleToggle, @NonNull TextView settingsItemToggleValue) {
    this.rootView = rootView;
    this.settingsItemToggle = settingsItemToggle;
    this.settingsItemToggleIcon = settingsItemToggleIcon;
    this.settingsItemToggleTitle = settingsItemToggleTitle;
    this.settingsItemToggleToggle = settingsItemToggleToggle;
    this.settingsItemToggleValue = settingsItemToggleValue;
  }

  @NonNull
  public static SettingsItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so that bind runs on the same root whether or not it is added; with
    // attachToParent true parent must not be null.
    View root = inflater.inflate(R.layout.settings_item_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemToggleBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup jumps out of this labeled block to the error path with id still naming the
    // missing view.
    missingId: {
      ConstraintLayout settingsItemToggle = (ConstraintLayout) rootView;

      id = R.id.settings_item_toggle_icon;
      NyxIconView settingsItemToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemToggleIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_toggle_title;
      TextView settingsItemToggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemToggleTitle == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id that is not a SwitchMaterial fails
      // with ClassCastException at this assignment rather than with the missing-view exception.
      id = R.id.settings_item_toggle_toggle;
      SwitchMaterial settingsItemToggleToggle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemToggleToggle == null) {
        break missingId;
      }

      id = R.id.settings_item_toggle_value;
      TextView settingsItemToggleValue = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemToggleValue == null) {
        break missingId;
      }

      return new SettingsItemToggleBinding((ConstraintLayout) rootView, settingsItemToggle,
          settingsItemToggleIcon, settingsItemToggleTitle, settingsItemToggleToggle,
          settingsItemToggleValue);
    }
    // Runs only after a break; the thrown message carries the resource name of the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
