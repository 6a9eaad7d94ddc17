/*
 * Holds typed references to the profile screen's views on top of ViewDataBinding from the AndroidX
 * data binding library. The class is abstract and does no lookups itself. A subclass finds the
 * views and passes them into the constructor together with a binding component, the root and a
 * local field count. The constructor forwards those three values to ViewDataBinding and keeps each
 * view in a public final field.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.garvolia.android.views.NyxProgressImageView;
import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.instagram.InstagramGridView;
import net.garvolia.android.views.settings_item.SettingsItemButton;
import net.garvolia.android.views.settings_item.SettingsItemEditText;
import net.garvolia.android.views.settings_item.SettingsItemSocialConnect;
import net.garvolia.android.views.settings_item.SettingsItemTitleValue;

/**
 * Abstract, so instances exist only through subclasses. ViewDataBinding, not this class, keeps the
 * _root passed to it and returns it from getRoot.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final SettingsItemEditText addressView;

  @NonNull
  public final TextView birthdayView;

  @NonNull
  public final SettingsItemEditText cityView;

  @NonNull
  public final SettingsItemSocialConnect connectFacebookView;

  @NonNull
  public final SettingsItemSocialConnect connectGoogleView;

  @NonNull
  public final SettingsItemSocialConnect connectInstagramView;

  @NonNull
  public final SettingsItemSocialConnect connectLinkedinView;

  @NonNull
  public final SettingsItemSocialConnect connectTikTokView;

  @NonNull
  public final SettingsItemTitleValue countryView;

  @NonNull
  public final SettingsItemButton deleteAccountView;

  @NonNull
  public final SettingsItemTitleValue emailView;

  @NonNull
  public final TextView genderView;

  @NonNull
  public final InstagramGridView instagramMediaView;

  @NonNull
  public final SettingsItemButton invoicesView;

  @NonNull
  public final SettingsItemButton logoutButtonView;

  @NonNull
  public final TextView notificationMessageView;

  @NonNull
  public final SettingsItemTitleValue notificationView;

  @NonNull
  public final TextView optionsHeaderView;

  @NonNull
  public final SettingsItemButton paymentMethodView;

  @NonNull
  public final SettingsItemTitleValue phoneView;

  @NonNull
  public final SettingsItemEditText postalCodeView;

  @NonNull
  public final TextView profileHeaderView;

  @NonNull
  public final NyxProgressImageView profileImageView;

  @NonNull
  public final TextView profileMessageView;

  @NonNull
  public final TextView profileSocialsMessageView;

  /**
   * A public field separate from the _root handed to ViewDataBinding. The constructor never
   * compares the two, so whether they refer to the same view is up to the subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView socialHeaderView;

  @NonNull
  public final NyxToolbar toolbarView;

  @NonNull
  public final TextView usernameView;

  /**
   * _bindingComponent is typed Object and is passed through unchanged. _localFieldCount sets how
   * many observed local fields ViewDataBinding makes room for, so zero means none are tracked.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsItemEditText addressView, TextView birthdayView, SettingsItemEditText cityView,
      SettingsItemSocialConnect connectFacebookView, SettingsItemSocialConnect connectGoogleView,
      SettingsItemSocialConnect connectInstagramView,
      SettingsItemSocialConnect connectLinkedinView, SettingsItemSocialConnect connectTikTokView,
      SettingsItemTitleValue countryView, SettingsItemButton deleteAccountView,
      SettingsItemTitleValue emailView, TextView genderView,
      InstagramGridView instagramMediaView, SettingsItemButton invoicesView,
      SettingsItemButton logoutButtonView, TextView notificationMessageView,
      SettingsItemTitleValue notificationView, TextView optionsHeaderView,
      SettingsItemButton paymentMethodView, SettingsItemTitleValue phoneView,
      SettingsItemEditText postalCodeView, TextView profileHeaderView,
      NyxProgressImageView profileImageView, TextView profileMessageView,
      TextView profileSocialsMessageView, ConstraintLayout rootView, ScrollView scrollView,
      TextView socialHeaderView, NyxToolbar toolbarView, TextView usernameView) {
    // Java requires the superclass constructor to run before any field is assigned, so
    // ViewDataBinding is set up before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as given, with no null checks at runtime, so the non-null fields rely on
    // the subclass passing views it has actually found.
    this.addressView = addressView;
    this.birthdayView = birthdayView;
    this.cityView = cityView;
    this.connectFacebookView = connectFacebookView;
    this.connectGoogleView = connectGoogleView;
    this.connectInstagramView = connectInstagramView;
    this.connectLinkedinView = connectLinkedinView;
    this.connectTikTokView = connectTikTokView;
    this.countryView = countryView;
    this.deleteAccountView = deleteAccountView;
    this.emailView = emailView;
    this.genderView = genderView;
    this.instagramMediaView = instagramMediaView;
    this.invoicesView = invoicesView;
    this.logoutButtonView = logoutButtonView;
    this.notificationMessageView = notificationMessageView;
    this.notificationView = notificationView;
    this.optionsHeaderView = optionsHeaderView;
    this.paymentMethodView = paymentMethodView;
    this.phoneView = phoneView;
    this.postalCodeView = postalCodeView;
    this.profileHeaderView = profileHeaderView;
    this.profileImageView = profileImageView;
    this.profileMessageView = profileMessageView;
    this.profileSocialsMessageView = profileSocialsMessageView;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.socialHeaderView = socialHeaderView;
    this.toolbarView = toolbarView;
    this.usernameView = usernameView;
  }
}
