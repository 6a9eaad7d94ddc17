/*
 * Holds typed references to a root ConstraintLayout and nineteen child views of the
 * fragment_event_ticket layout, so callers skip repeated id lookups and casts. inflate builds the
 * tree from that layout resource, adds it to a parent if asked, then passes the root to bind. bind
 * can also be called on its own for a tree built elsewhere. bind resolves every child by id in a
 * fixed order and calls the private constructor only after all nineteen were found, so every
 * instance has all of its fields set. A missing view stops binding with a NullPointerException
 * that names the view's resource, and nothing changes after construction.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.garvolia.android.R;
import net.garvolia.android.views.ExpandableTextView;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxProgressImageView;
import net.garvolia.android.views.NyxToolbar;
import net.garvolia.android.views.spotify.SpotifyView;

public final class FragmentEventTicketBinding {
  /**
   * Kept private and exposed through getRoot, which returns the exact view that bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NyxProgressImageView coverImageView;

  @NonNull
  public final TextView eventDateView;

  @NonNull
  public final ExpandableTextView eventDescriptionView;

  @NonNull
  public final TextView eventNameView;

  @NonNull
  public final ExtendedFloatingActionButton fabView;

  @NonNull
  public final TextView hostAddressView;

  @NonNull
  public final TextView hostCityView;

  @NonNull
  public final TextView hostHeaderView;

  @NonNull
  public final NyxProgressImageView hostImageView;

  @NonNull
  public final TextView hostNameView;

  @NonNull
  public final NyxIconView hostRightAngleView;

  /**
   * Found by searching beneath the root, so this nested ConstraintLayout is a different object
   * from rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout hostView;

  @NonNull
  public final TextView listHeaderView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noTicketsMessageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView spotifyHeaderView;

  @NonNull
  public final SpotifyView spotifyView;

  @NonNull
  public final NyxToolbar toolbarView;

  private FragmentEventTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull NyxProgressImageView coverImageView, @NonNull TextView eventDateView,
      @NonNull ExpandableTextView eventDescriptionView, @NonNull TextView eventNameView,
      @NonNull ExtendedFloatingActionButton fabView, @NonNull TextView hostAddressView,
      @NonNull TextView hostCityView, @NonNull TextView hostHeaderView,
      @NonNull NyxProgressImageView hostImageView, @NonNull TextView hostNameView,
      @NonNull NyxIconView hostRightAngleView, @NonNull ConstraintLayout hostView,
      @NonNull TextView listHeaderView, @NonNull RecyclerView listView,
      @NonNull TextView noTicketsMessageView, @NonNull NestedScrollView scrollView,
      @NonNull TextView spotifyHeaderView, @NonNull SpotifyView spotifyView,
      @NonNull NyxToolbar toolbarView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.eventDateView = eventDateView;
    this.eventDescriptionView = eventDescriptionView;
    this.eventNameView = eventNameView;
    this.fabView = fabView;
    this.hostAddressView = hostAddressView;
    this.hostCityView = hostCityView;
    this.hostHeaderView = hostHeaderView;
    this.hostImageView = hostImageView;
    this.hostNameView = hostNameView;
    this.hostRightAngleView = hostRightAngleView;
    this.hostView = hostView;
    this.listHeaderView = listHeaderView;
    this.listView = listView;
    this.noTicketsMessageView = noTicketsMessageView;
    this.scrollView = scrollView;
    this.spotifyHeaderView = spotifyHeaderView;
    this.spotifyView = spotifyView;
    this.toolbarView = toolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, while parent, if given,
    // still supplies layout params for inflation.
    View root = inflater.inflate(R.layout.fragment_event_ticket, parent, false);
    // The root is added by hand only when asked, and in that case parent must be non-null because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a view is missing the exception is thrown when the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and that contains all nineteen ids below it,
   * and throws otherwise.
   */
  @NonNull
  public static FragmentEventTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // missing, and a full success returns from inside it, so the code after the block runs only on
    // failure. Lookups run in this order and stop at the first gap: if eventDateView and fabView
    // were both absent, the message would name eventDateView only.
    missingId: {
      id = R.id.coverImageView;
      NyxProgressImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.eventDateView;
      TextView eventDateView = ViewBindings.findChildViewById(rootView, id);
      if (eventDateView == null) {
        break missingId;
      }

      id = R.id.eventDescriptionView;
      ExpandableTextView eventDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionView == null) {
        break missingId;
      }

      id = R.id.eventNameView;
      TextView eventNameView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameView == null) {
        break missingId;
      }

      id = R.id.fabView;
      ExtendedFloatingActionButton fabView = ViewBindings.findChildViewById(rootView, id);
      if (fabView == null) {
        break missingId;
      }

      id = R.id.hostAddressView;
      TextView hostAddressView = ViewBindings.findChildViewById(rootView, id);
      if (hostAddressView == null) {
        break missingId;
      }

      id = R.id.hostCityView;
      TextView hostCityView = ViewBindings.findChildViewById(rootView, id);
      if (hostCityView == null) {
        break missingId;
      }

      id = R.id.hostHeaderView;
      TextView hostHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (hostHeaderView == null) {
        break missingId;
      }

      id = R.id.hostImageView;
      NyxProgressImageView hostImageView = ViewBindings.findChildViewById(rootView, id);
      if (hostImageView == null) {
        break missingId;
      }

      id = R.id.hostNameView;
      TextView hostNameView = ViewBindings.findChildViewById(rootView, id);
      if (hostNameView == null) {
        break missingId;
      }

      id = R.id.hostRightAngleView;
      NyxIconView hostRightAngleView = ViewBindings.findChildViewById(rootView, id);
      if (hostRightAngleView == null) {
        break missingId;
      }

      id = R.id.hostView;
      ConstraintLayout hostView = ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.listHeaderView;
      TextView listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noTicketsMessageView;
      TextView noTicketsMessageView = ViewBindings.findChildViewById(rootView, id);
      if (noTicketsMessageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spotifyHeaderView;
      TextView spotifyHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (spotifyHeaderView == null) {
        break missingId;
      }

      id = R.id.spotifyView;
      SpotifyView spotifyView = ViewBindings.findChildViewById(rootView, id);
      if (spotifyView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      NyxToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and a root of another type fails here
      // with ClassCastException even when every child was found.
      return new FragmentEventTicketBinding((ConstraintLayout) rootView, coverImageView,
          eventDateView, eventDescriptionView, eventNameView, fabView, hostAddressView, hostCityView,
          hostHeaderView, hostImageView, hostNameView, hostRightAngleView, hostView, listHeaderView,
          listView, noTicketsMessageView, scrollView, spotifyHeaderView, spotifyView, toolbarView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/toolbarView, so the message names the layout id rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
