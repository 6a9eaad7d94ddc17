/*
 * Gives typed access to a settings row with a divider, an icon, a title and an editable value
 * under a ConstraintLayout root. inflate creates the settings_item_phone_number layout and hands
 * the root to bind. bind casts the root, then finds the four children by id in order, and
 * constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxIconView;

/**
 * Holds the views of the settings_item_phone_number layout.
 */
public final class SettingsItemPhoneNumberBinding {
    /**
     * Same object as settingsItemPhoneNumber, which is the public way to reach the row's root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout settingsItemPhoneNumber;

    @NonNull
    public final View settingsItemPhoneNumberDivider;

    @NonNull
    public final NyxIconView settingsItemPhoneNumberIcon;

    @NonNull
    public final TextView settingsItemPhoneNumberTitle;

    @NonNull
    public final EditText settingsItemPhoneNumberValue;

    /**
     * Private; bind passes the root as both rootView and settingsItemPhoneNumber.
     */
    private SettingsItemPhoneNumberBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout settingsItemPhoneNumber,
            @NonNull View settingsItemPhoneNumberDivider,
            @NonNull NyxIconView settingsItemPhoneNumberIcon,
            @NonNull TextView settingsItemPhoneNumberTitle,
            @NonNull EditText settingsItemPhoneNumberValue) {
        this.rootView = rootView;
        this.settingsItemPhoneNumber = settingsItemPhoneNumber;
        this.settingsItemPhoneNumberDivider = settingsItemPhoneNumberDivider;
        this.settingsItemPhoneNumberIcon = settingsItemPhoneNumberIcon;
        this.settingsItemPhoneNumberTitle = settingsItemPhoneNumberTitle;
        this.settingsItemPhoneNumberValue = settingsItemPhoneNumberValue;
    }

    @NonNull
    public static SettingsItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater size the root for it while attach stays false. The
        // optional addView then attaches the row and fails if the parent is null.
        View root = inflater.inflate(R.layout.settings_item_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsItemPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        // Order is divider, icon, title, value. Each null breaks out with id still naming that
        // view, so only the first missing one is reported.
        missingId: {
            // Cast before the lookups, so a root of another type throws ClassCastException instead
            // of a missing-view error.
            ConstraintLayout settingsItemPhoneNumber = (ConstraintLayout) rootView;

            id = R.id.settings_item_phone_number_divider;
            View settingsItemPhoneNumberDivider = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemPhoneNumberDivider == null) {
                break missingId;
            }

            id = R.id.settings_item_phone_number_icon;
            NyxIconView settingsItemPhoneNumberIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemPhoneNumberIcon == null) {
                break missingId;
            }

            id = R.id.settings_item_phone_number_title;
            TextView settingsItemPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemPhoneNumberTitle == null) {
                break missingId;
            }

            id = R.id.settings_item_phone_number_value;
            // A view with this id that is not an EditText throws ClassCastException here, because
            // the generic lookup result is cast on assignment.
            EditText settingsItemPhoneNumberValue = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemPhoneNumberValue == null) {
                break missingId;
            }

            return new SettingsItemPhoneNumberBinding((ConstraintLayout) rootView,
                    settingsItemPhoneNumber, settingsItemPhoneNumberDivider,
                    settingsItemPhoneNumberIcon, settingsItemPhoneNumberTitle,
                    settingsItemPhoneNumberValue);
        }
        // Example: if only the value is missing, the message ends with a name of the form
        // package:id/settings_item_phone_number_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
