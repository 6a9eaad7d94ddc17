/*
 * Gives typed access to a settings row built from a divider, a tag text view, a logo view, a
 * message text view and an angle icon under a ConstraintLayout root. inflate creates the
 * settings_item_instagram layout and passes the root to bind. bind looks up the five children by
 * id, then casts the root and builds the binding. The first missing child ends bind with a
 * NullPointerException naming its id.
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
import net.garvolia.android.views.instagram.InstagramLogoView;

/**
 * Holds the views of the settings_item_instagram layout.
 */
public final class SettingsItemInstagramBinding {
    /**
     * Same object as settingsItemImageRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView instagramTagView;

    @NonNull
    public final InstagramLogoView logoView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final NyxIconView rightAngleView;

    /**
     * Set in bind to the root itself after the child lookups, not found by id.
     */
    @NonNull
    public final ConstraintLayout settingsItemImageRoot;

    /**
     * Private, so a binding exists only after bind has found all five children.
     */
    private SettingsItemInstagramBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView, @NonNull TextView instagramTagView,
            @NonNull InstagramLogoView logoView, @NonNull TextView messageView,
            @NonNull NyxIconView rightAngleView,
            @NonNull ConstraintLayout settingsItemImageRoot) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.instagramTagView = instagramTagView;
        this.logoView = logoView;
        this.messageView = messageView;
        this.rightAngleView = rightAngleView;
        this.settingsItemImageRoot = settingsItemImageRoot;
    }

    @NonNull
    public static SettingsItemInstagramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only for layout params. Attaching happens separately so that
        // bind gets the new row, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.settings_item_instagram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsItemInstagramBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run divider, tag, logo, message, angle. A null result breaks to the throw with
        // id still holding the id just searched.
        missingId: {
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.instagramTagView;
            TextView instagramTagView = ViewBindings.findChildViewById(rootView, id);
            if (instagramTagView == null) {
                break missingId;
            }

            id = R.id.logoView;
            InstagramLogoView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.rightAngleView;
            NyxIconView rightAngleView = ViewBindings.findChildViewById(rootView, id);
            if (rightAngleView == null) {
                break missingId;
            }

            // Cast after all five lookups, so missing children are reported before a root that is
            // not a ConstraintLayout fails with ClassCastException.
            ConstraintLayout settingsItemImageRoot = (ConstraintLayout) rootView;

            return new SettingsItemInstagramBinding((ConstraintLayout) rootView, dividerView,
                    instagramTagView, logoView, messageView, rightAngleView, settingsItemImageRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
