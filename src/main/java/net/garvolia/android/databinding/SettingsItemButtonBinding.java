/*
 * Gives typed access to a settings button row: two icon views, a divider and a text view under a
 * ConstraintLayout root. inflate creates the settings_item_button layout and hands the root to
 * bind. bind casts the root, finds the four children by id in order and builds the binding only if
 * every one is present. The public settingsItemButton field is the root itself, so callers reach
 * the row's root through it.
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

/**
 * Holds the views of the settings_item_button layout.
 */
public final class SettingsItemButtonBinding {
    /**
     * Holds the same object as settingsItemButton.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout settingsItemButton;

    @NonNull
    public final NyxIconView settingsItemButtonAngle;

    @NonNull
    public final View settingsItemButtonDivider;

    @NonNull
    public final NyxIconView settingsItemButtonIcon;

    @NonNull
    public final TextView settingsItemButtonText;

    /**
     * Private; bind is its only caller and passes the root twice, once for rootView and once for
     * settingsItemButton.
     */
    private SettingsItemButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout settingsItemButton,
            @NonNull NyxIconView settingsItemButtonAngle, @NonNull View settingsItemButtonDivider,
            @NonNull NyxIconView settingsItemButtonIcon, @NonNull TextView settingsItemButtonText) {
        this.rootView = rootView;
        this.settingsItemButton = settingsItemButton;
        this.settingsItemButtonAngle = settingsItemButtonAngle;
        this.settingsItemButtonDivider = settingsItemButtonDivider;
        this.settingsItemButtonIcon = settingsItemButtonIcon;
        this.settingsItemButtonText = settingsItemButtonText;
    }

    @NonNull
    public static SettingsItemButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but the view is not attached here. addView below runs
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.settings_item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsItemButtonBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run angle, divider, icon, text. The first to return null breaks out with id left
        // at its id, which the throw below turns into a resource name.
        missingId: {
            // Cast first: a root that is not a ConstraintLayout throws ClassCastException before
            // any child is searched.
            ConstraintLayout settingsItemButton = (ConstraintLayout) rootView;

            id = R.id.settings_item_button_angle;
            NyxIconView settingsItemButtonAngle = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemButtonAngle == null) {
                break missingId;
            }

            id = R.id.settings_item_button_divider;
            View settingsItemButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemButtonDivider == null) {
                break missingId;
            }

            id = R.id.settings_item_button_icon;
            NyxIconView settingsItemButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemButtonIcon == null) {
                break missingId;
            }

            id = R.id.settings_item_button_text;
            TextView settingsItemButtonText = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemButtonText == null) {
                break missingId;
            }

            return new SettingsItemButtonBinding((ConstraintLayout) rootView, settingsItemButton,
                    settingsItemButtonAngle, settingsItemButtonDivider, settingsItemButtonIcon,
                    settingsItemButtonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
