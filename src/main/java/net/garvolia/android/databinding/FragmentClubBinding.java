/*
 * Declares typed, final references to the views of the club screen that callers need, from the
 * cover image and title through the membership, Instagram, events and opening-hours sections to
 * the option items at the bottom. The class is abstract. A subclass finds these views in an
 * inflated hierarchy and passes them to the protected constructor. The constructor stores each one
 * once, so the references stay fixed for the life of the binding. Callers read the fields directly
 * to set text, attach adapters or add listeners, instead of searching the view tree by id.
 */
package net.garvolia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.instagram.InstagramGridView;
import net.garvolia.android.views.membership.MembershipActionItem;
import net.garvolia.android.views.membership.MembershipCardButton;
import net.garvolia.android.views.membership.MembershipOptionItem;
import net.garvolia.android.views.opening_hours.OpeningHoursTodayView;
import net.garvolia.android.views.opening_hours.WeekdaysHoursView;
import net.garvolia.android.views.settings_item.SettingsItemInstagram;

/**
 * Extends ViewDataBinding, so the base class keeps the root view and drives rebinding. This class
 * adds only the view fields.
 */
public abstract class FragmentClubBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clubCoverView;

  @NonNull
  public final TextView clubTitleView;

  @NonNull
  public final TextView descriptionView;

  /**
   * A RecyclerView shows nothing until the caller gives it an adapter and a layout manager. The
   * binding only holds the reference.
   */
  @NonNull
  public final RecyclerView eventListView;

  @NonNull
  public final TextView fragmentClubOptionsHeading;

  /**
   * Five fields share the MembershipOptionItem type: generalInquiriesView, locationView,
   * settingsView, subscriptionView and tableReservationView. Swapping two of them still compiles,
   * so a subclass must pass each view in its matching argument position.
   */
  @NonNull
  public final MembershipOptionItem generalInquiriesView;

  @NonNull
  public final TextView headerEventsView;

  @NonNull
  public final TextView headerInstagramView;

  @NonNull
  public final TextView headerMembershipView;

  @NonNull
  public final TextView headerOpeningHoursView;

  @NonNull
  public final TextView headerTonightView;

  @NonNull
  public final TextView headerWeekdaysView;

  @NonNull
  public final SettingsItemInstagram instagramItemView;

  @NonNull
  public final InstagramGridView instagramMediaView;

  @NonNull
  public final MembershipOptionItem locationView;

  @NonNull
  public final MembershipActionItem membershipActionView;

  @NonNull
  public final MembershipCardButton membershipView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MembershipOptionItem settingsView;

  @NonNull
  public final MembershipOptionItem subscriptionView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final MembershipOptionItem tableReservationView;

  @NonNull
  public final OpeningHoursTodayView todayView;

  @NonNull
  public final NyxToolbar toolbarView;

  @NonNull
  public final WeekdaysHoursView weekdaysView;

  protected FragmentClubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clubCoverView, TextView clubTitleView, TextView descriptionView,
      RecyclerView eventListView, TextView fragmentClubOptionsHeading,
      MembershipOptionItem generalInquiriesView, TextView headerEventsView,
      TextView headerInstagramView, TextView headerMembershipView, TextView headerOpeningHoursView,
      TextView headerTonightView, TextView headerWeekdaysView, SettingsItemInstagram instagramItemView,
      InstagramGridView instagramMediaView, MembershipOptionItem locationView,
      MembershipActionItem membershipActionView, MembershipCardButton membershipView,
      ScrollView scrollView, MembershipOptionItem settingsView, MembershipOptionItem subscriptionView,
      TextView subtitleView, MembershipOptionItem tableReservationView,
      OpeningHoursTodayView todayView, NyxToolbar toolbarView, WeekdaysHoursView weekdaysView) {
    // Java requires this call to come first. It hands the base class the binding component, the
    // root view and the local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clubCoverView = clubCoverView;
    this.clubTitleView = clubTitleView;
    this.descriptionView = descriptionView;
    this.eventListView = eventListView;
    this.fragmentClubOptionsHeading = fragmentClubOptionsHeading;
    this.generalInquiriesView = generalInquiriesView;
    this.headerEventsView = headerEventsView;
    this.headerInstagramView = headerInstagramView;
    this.headerMembershipView = headerMembershipView;
    this.headerOpeningHoursView = headerOpeningHoursView;
    this.headerTonightView = headerTonightView;
    this.headerWeekdaysView = headerWeekdaysView;
    this.instagramItemView = instagramItemView;
    this.instagramMediaView = instagramMediaView;
    this.locationView = locationView;
    this.membershipActionView = membershipActionView;
    this.membershipView = membershipView;
    this.scrollView = scrollView;
    this.settingsView = settingsView;
    this.subscriptionView = subscriptionView;
    this.subtitleView = subtitleView;
    this.tableReservationView = tableReservationView;
    this.todayView = todayView;
    this.toolbarView = toolbarView;
    this.weekdaysView = weekdaysView;
  }
}
