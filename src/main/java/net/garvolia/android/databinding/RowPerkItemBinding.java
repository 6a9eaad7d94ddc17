/*
 * Gives typed access to the seven child views of an inflated perk row and to its root. inflate
 * builds the row_perk_item layout and hands the root to bind. bind finds each child by id in a
 * fixed order and creates the binding only when all seven were found. A missing child stops the
 * search with a NullPointerException that names its id.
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
import net.garvolia.android.views.NyxProgressImageView;

/**
 * Holds the views of the row_perk_item layout.
 */
public final class RowPerkItemBinding {
    /**
     * Same object as perkItemRootView; kept private and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NyxProgressImageView imageView;

    @NonNull
    public final TextView itemDescriptionView;

    @NonNull
    public final TextView nameView;

    /**
     * Not found by id: bind sets it to the root view itself, so it refers to the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout perkItemRootView;

    @NonNull
    public final TextView resetIntervalView;

    @NonNull
    public final TextView usesLeftCountView;

    @NonNull
    public final TextView usesLeftDescriptionView;

    @NonNull
    public final TextView usesLeftTodayView;

    /**
     * Private, so only bind creates instances, and only once all seven lookups returned non-null
     * views.
     */
    private RowPerkItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull NyxProgressImageView imageView, @NonNull TextView itemDescriptionView,
            @NonNull TextView nameView, @NonNull ConstraintLayout perkItemRootView,
            @NonNull TextView resetIntervalView, @NonNull TextView usesLeftCountView,
            @NonNull TextView usesLeftDescriptionView, @NonNull TextView usesLeftTodayView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.itemDescriptionView = itemDescriptionView;
        this.nameView = nameView;
        this.perkItemRootView = perkItemRootView;
        this.resetIntervalView = resetIntervalView;
        this.usesLeftCountView = usesLeftCountView;
        this.usesLeftDescriptionView = usesLeftDescriptionView;
        this.usesLeftTodayView = usesLeftTodayView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPerkItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params suited to
        // that parent. Attaching is done separately so that bind receives the new row rather than
        // the parent. A null parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.row_perk_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowPerkItemBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the views below the root and returns null when none has the
        // id. Each null breaks out to the throw with id still set to the id that failed.
        missingId: {
            id = R.id.imageView;
            NyxProgressImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.itemDescriptionView;
            TextView itemDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (itemDescriptionView == null) {
                break missingId;
            }

            id = R.id.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // The cast comes after three lookups. A root that is not a ConstraintLayout therefore
            // reports a missing imageView, itemDescriptionView or nameView first, and otherwise
            // fails here with ClassCastException.
            ConstraintLayout perkItemRootView = (ConstraintLayout) rootView;

            id = R.id.resetIntervalView;
            TextView resetIntervalView = ViewBindings.findChildViewById(rootView, id);
            if (resetIntervalView == null) {
                break missingId;
            }

            id = R.id.usesLeftCountView;
            TextView usesLeftCountView = ViewBindings.findChildViewById(rootView, id);
            if (usesLeftCountView == null) {
                break missingId;
            }

            id = R.id.usesLeftDescriptionView;
            TextView usesLeftDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (usesLeftDescriptionView == null) {
                break missingId;
            }

            id = R.id.usesLeftTodayView;
            TextView usesLeftTodayView = ViewBindings.findChildViewById(rootView, id);
            if (usesLeftTodayView == null) {
                break missingId;
            }

            return new RowPerkItemBinding((ConstraintLayout) rootView, imageView,
                    itemDescriptionView, nameView, perkItemRootView, resetIntervalView,
                    usesLeftCountView, usesLeftDescriptionView, usesLeftTodayView);
        }
        // Builds the message from the resource name of the failed id, for example
        // package:id/usesLeftTodayView when only that last view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
