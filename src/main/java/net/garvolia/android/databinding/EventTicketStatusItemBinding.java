/*
 * Binds the event_ticket_status_item layout, a CardView root holding six TextViews and an
 * IconButton, to typed fields. inflate creates the layout detached, optionally adds it to parent,
 * and hands the root to bind. bind resolves the seven children by ID in field order and throws a
 * NullPointerException with the resource name of the first one missing. The constructor is
 * private, so every field of a returned instance is non-null.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.IconButton;

public final class EventTicketStatusItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView amountHeaderView;

    @NonNull
    public final TextView amountView;

    /**
     * The only child that is not a TextView; bind requires the view with this ID to be an
     * IconButton.
     */
    @NonNull
    public final IconButton collapseButton;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView priceHeaderView;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView ticketNameView;

    private EventTicketStatusItemBinding(@NonNull CardView rootView, @NonNull TextView amountHeaderView,
            @NonNull TextView amountView, @NonNull IconButton collapseButton, @NonNull TextView descriptionView,
            @NonNull TextView priceHeaderView, @NonNull TextView priceView, @NonNull TextView ticketNameView) {
        this.rootView = rootView;
        this.amountHeaderView = amountHeaderView;
        this.amountView = amountView;
        this.collapseButton = collapseButton;
        this.descriptionView = descriptionView;
        this.priceHeaderView = priceHeaderView;
        this.priceView = priceView;
        this.ticketNameView = ticketNameView;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * parent supplies LayoutParams even when the root is not attached, and it must be non-null if
     * attachToParent is true.
     */
    @NonNull
    public static EventTicketStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_status_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventTicketStatusItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, leaving id set to the missing view's ID for
        // the message below.
        missingId: {
            id = R.id.amountHeaderView;
            TextView amountHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (amountHeaderView == null) {
                break missingId;
            }

            id = R.id.amountView;
            TextView amountView = ViewBindings.findChildViewById(rootView, id);
            if (amountView == null) {
                break missingId;
            }

            id = R.id.collapseButton;
            IconButton collapseButton = ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }

            id = R.id.descriptionView;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.priceHeaderView;
            TextView priceHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (priceHeaderView == null) {
                break missingId;
            }

            id = R.id.priceView;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.ticketNameView;
            TextView ticketNameView = ViewBindings.findChildViewById(rootView, id);
            if (ticketNameView == null) {
                break missingId;
            }

            // The root is cast to CardView only after all seven children are found.
            return new EventTicketStatusItemBinding((CardView) rootView, amountHeaderView, amountView, collapseButton,
                    descriptionView, priceHeaderView, priceView, ticketNameView);
        }
        // Converts id into its full resource name; e.g. a missing priceView, after five successful
        // lookups, yields a message ending in id/priceView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
