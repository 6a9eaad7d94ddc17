/*
 * Binds the event_ticket_item layout, whose root is a CardView, to eight typed child views: two
 * NyxProgressImageView images, four TextViews, a NyxIconView and a ConstraintLayout. There is only
 * the three-argument inflate and no public field aliasing the root, which is reached through
 * getRoot. bind finds each child by its ID in field order and stops at the first absent one with a
 * NullPointerException naming it.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;
import net.garvolia.android.views.NyxProgressImageView;

/**
 * Final holder whose private constructor leaves bind as the only way to create one.
 */
public final class EventTicketItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final NyxProgressImageView coverImageView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView eventNameView;

    @NonNull
    public final NyxProgressImageView identityLogoView;

    @NonNull
    public final TextView identityNameView;

    @NonNull
    public final TextView ticketCountView;

    @NonNull
    public final NyxIconView ticketIconView;

    /**
     * bind's assignment casts the view with this ID to ConstraintLayout, so the view must be one
     * or a subclass.
     */
    @NonNull
    public final ConstraintLayout ticketsButton;

    private EventTicketItemBinding(@NonNull CardView rootView, @NonNull NyxProgressImageView coverImageView,
            @NonNull TextView dateView, @NonNull TextView eventNameView,
            @NonNull NyxProgressImageView identityLogoView, @NonNull TextView identityNameView,
            @NonNull TextView ticketCountView, @NonNull NyxIconView ticketIconView,
            @NonNull ConstraintLayout ticketsButton) {
        this.rootView = rootView;
        this.coverImageView = coverImageView;
        this.dateView = dateView;
        this.eventNameView = eventNameView;
        this.identityLogoView = identityLogoView;
        this.identityNameView = identityNameView;
        this.ticketCountView = ticketCountView;
        this.ticketIconView = ticketIconView;
        this.ticketsButton = ticketsButton;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflating with the parent but without attaching lets the root take its LayoutParams from
     * parent; attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static EventTicketItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventTicketItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being resolved; after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.coverImageView;
            // Lookups run in field order; the first null breaks out, and later views are never
            // searched.
            NyxProgressImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.dateView;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.eventNameView;
            TextView eventNameView = ViewBindings.findChildViewById(rootView, id);
            if (eventNameView == null) {
                break missingId;
            }

            id = R.id.identityLogoView;
            NyxProgressImageView identityLogoView = ViewBindings.findChildViewById(rootView, id);
            if (identityLogoView == null) {
                break missingId;
            }

            id = R.id.identityNameView;
            TextView identityNameView = ViewBindings.findChildViewById(rootView, id);
            if (identityNameView == null) {
                break missingId;
            }

            id = R.id.ticketCountView;
            TextView ticketCountView = ViewBindings.findChildViewById(rootView, id);
            if (ticketCountView == null) {
                break missingId;
            }

            id = R.id.ticketIconView;
            NyxIconView ticketIconView = ViewBindings.findChildViewById(rootView, id);
            if (ticketIconView == null) {
                break missingId;
            }

            id = R.id.ticketsButton;
            ConstraintLayout ticketsButton = ViewBindings.findChildViewById(rootView, id);
            if (ticketsButton == null) {
                break missingId;
            }

            // The root is cast to CardView only here, after all eight lookups, so a non-CardView
            // root fails with ClassCastException rather than the missing-view error.
            return new EventTicketItemBinding((CardView) rootView, coverImageView, dateView, eventNameView,
                    identityLogoView, identityNameView, ticketCountView, ticketIconView, ticketsButton);
        }
        // Reports the missing view by its resource name, e.g. "net.garvolia.android:id/dateView",
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // E.g. if ticketIconView alone is absent, six lookups succeed and id equals
        // R.id.ticketIconView when this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
