/*
 * Gives typed access to a country list item: a divider, a radio button and a title below a
 * ConstraintLayout root. bind casts the root first, then finds the three children by id in order
 * and builds the binding only when all exist. inflate creates the select_country_list_item layout
 * and delegates to bind.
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
import net.garvolia.android.views.NyxRadioButton;

/**
 * Holds the views of the select_country_list_item layout.
 */
public final class SelectCountryListItemBinding {
    /**
     * Same object as selectCountryListItem; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set in bind to the root view itself rather than looked up among the children.
     */
    @NonNull
    public final ConstraintLayout selectCountryListItem;

    @NonNull
    public final View selectCountryListItemDivider;

    @NonNull
    public final NyxRadioButton selectCountryListItemRadio;

    @NonNull
    public final TextView selectCountryListItemTitle;

    private SelectCountryListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout selectCountryListItem,
            @NonNull View selectCountryListItemDivider,
            @NonNull NyxRadioButton selectCountryListItemRadio,
            @NonNull TextView selectCountryListItemTitle) {
        this.rootView = rootView;
        this.selectCountryListItem = selectCountryListItem;
        this.selectCountryListItemDivider = selectCountryListItemDivider;
        this.selectCountryListItemRadio = selectCountryListItemRadio;
        this.selectCountryListItemTitle = selectCountryListItemTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root gets layout params from the parent. Attaching
        // afterwards keeps bind working on the new row, and it requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.select_country_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectCountryListItemBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the throw with id set to that view's id. For example, a
        // missing radio leaves id at select_country_list_item_radio, and the divider having been
        // found has no effect on the message.
        missingId: {
            // Cast before any lookup, so a root of another type fails with ClassCastException
            // before a missing child can be reported.
            ConstraintLayout selectCountryListItem = (ConstraintLayout) rootView;

            id = R.id.select_country_list_item_divider;
            View selectCountryListItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (selectCountryListItemDivider == null) {
                break missingId;
            }

            id = R.id.select_country_list_item_radio;
            NyxRadioButton selectCountryListItemRadio = ViewBindings.findChildViewById(rootView, id);
            if (selectCountryListItemRadio == null) {
                break missingId;
            }

            id = R.id.select_country_list_item_title;
            TextView selectCountryListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectCountryListItemTitle == null) {
                break missingId;
            }

            return new SelectCountryListItemBinding((ConstraintLayout) rootView,
                    selectCountryListItem, selectCountryListItemDivider, selectCountryListItemRadio,
                    selectCountryListItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
