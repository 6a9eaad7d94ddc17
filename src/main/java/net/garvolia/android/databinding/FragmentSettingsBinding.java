/*
 * Base type giving typed, final access to ten views of a settings screen: a toolbar, a scroll
 * view, three toggle items, a delete button and four text views. FragmentSettingsBindingImpl casts
 * the mapped views and passes them in. The root layout gets no field here, so it is kept only by
 * the subclass.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.settings_item.SettingsItemButton;
import net.garvolia.android.views.settings_item.SettingsItemToggle;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView consentNoteView;

  @NonNull
  public final TextView dangerHeaderView;

  @NonNull
  public final SettingsItemButton deleteVenueButton;

  @NonNull
  public final TextView deleteVenueMessageView;

  @NonNull
  public final SettingsItemToggle emailToggleView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final SettingsItemToggle pushToggleView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SettingsItemToggle smsToggleView;

  @NonNull
  public final NyxToolbar toolbarView;

  /**
   * The first three arguments go to ViewDataBinding, and each view argument is assigned as given;
   * the subclass must pass them in this parameter order, which is alphabetical by field name
   * rather than by slot.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView consentNoteView, TextView dangerHeaderView, SettingsItemButton deleteVenueButton,
      TextView deleteVenueMessageView, SettingsItemToggle emailToggleView, TextView headerView,
      SettingsItemToggle pushToggleView, ScrollView scrollView, SettingsItemToggle smsToggleView,
      NyxToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consentNoteView = consentNoteView;
    this.dangerHeaderView = dangerHeaderView;
    this.deleteVenueButton = deleteVenueButton;
    this.deleteVenueMessageView = deleteVenueMessageView;
    this.emailToggleView = emailToggleView;
    this.headerView = headerView;
    this.pushToggleView = pushToggleView;
    this.scrollView = scrollView;
    this.smsToggleView = smsToggleView;
    this.toolbarView = toolbarView;
  }
}
