/*
 * Gives typed access to a settings row with a title, an icon, an editable value and a divider, all
 * under a ConstraintLayout root. inflate creates the settings_item_edit_text layout and passes the
 * root to bind. bind casts the root, finds the four children by id in a fixed order and returns a
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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
 * Holds the views of the settings_item_edit_text layout.
 */
public final class SettingsItemEditTextBinding {
    /**
     * Same object as settingsItemEditText, the public field callers use to reach the row's root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout settingsItemEditText;

    @NonNull
    public final View settingsItemEditTextDivider;

    @NonNull
    public final NyxIconView settingsItemEditTextIcon;

    @NonNull
    public final TextView settingsItemEditTextTitle;

    @NonNull
    public final EditText settingsItemEditTextValue;

    /**
     * Private; only bind constructs it, passing the root both as rootView and as
     * settingsItemEditText.
     */
    private SettingsItemEditTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout settingsItemEditText,
            @NonNull View settingsItemEditTextDivider, @NonNull NyxIconView settingsItemEditTextIcon,
            @NonNull TextView settingsItemEditTextTitle, @NonNull EditText settingsItemEditTextValue) {
        this.rootView = rootView;
        this.settingsItemEditText = settingsItemEditText;
        this.settingsItemEditTextDivider = settingsItemEditTextDivider;
        this.settingsItemEditTextIcon = settingsItemEditTextIcon;
        this.settingsItemEditTextTitle = settingsItemEditTextTitle;
        this.settingsItemEditTextValue = settingsItemEditTextValue;
    }

    @NonNull
    public static SettingsItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. The explicit addView below
        // runs when attachToParent is true and then requires a non-null parent.
        View root = inflater.inflate(R.layout.settings_item_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsItemEditTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast up front, so a root of another type fails with ClassCastException before any
            // missing child is reported.
            ConstraintLayout settingsItemEditText = (ConstraintLayout) rootView;

            id = R.id.settings_item_edit_text_divider;
            View settingsItemEditTextDivider = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemEditTextDivider == null) {
                break missingId;
            }

            id = R.id.settings_item_edit_text_icon;
            NyxIconView settingsItemEditTextIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemEditTextIcon == null) {
                break missingId;
            }

            id = R.id.settings_item_edit_text_title;
            TextView settingsItemEditTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemEditTextTitle == null) {
                break missingId;
            }

            id = R.id.settings_item_edit_text_value;
            // findChildViewById is generic, so a view with this id that is not an EditText fails
            // with ClassCastException at this assignment rather than returning null.
            EditText settingsItemEditTextValue = ViewBindings.findChildViewById(rootView, id);
            if (settingsItemEditTextValue == null) {
                break missingId;
            }

            return new SettingsItemEditTextBinding((ConstraintLayout) rootView, settingsItemEditText,
                    settingsItemEditTextDivider, settingsItemEditTextIcon, settingsItemEditTextTitle,
                    settingsItemEditTextValue);
        }
        // Example: if the title is missing, id is settings_item_edit_text_title and the message
        // ends with its full resource name, of the form package:id/settings_item_edit_text_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
