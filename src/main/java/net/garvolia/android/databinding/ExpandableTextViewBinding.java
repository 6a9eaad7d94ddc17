/*
 * Binds the expandable_text_view layout: a ConstraintLayout root, exposed as
 * expandableTextViewRootView, with a shadow View and a TextView child. Only the three-argument
 * inflate exists and there is no getRoot, so callers reach the root through the public alias
 * field. bind casts the root first, then resolves the two children and throws a
 * NullPointerException naming the first absent one.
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

public final class ExpandableTextViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout expandableTextViewRootView;

    /**
     * Declared as a plain View, so a view of any type with this ID passes bind.
     */
    @NonNull
    public final View expandableTextViewShadow;

    @NonNull
    public final TextView expandableTextViewText;

    private ExpandableTextViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout expandableTextViewRootView, @NonNull View expandableTextViewShadow,
            @NonNull TextView expandableTextViewText) {
        this.rootView = rootView;
        this.expandableTextViewRootView = expandableTextViewRootView;
        this.expandableTextViewShadow = expandableTextViewShadow;
        this.expandableTextViewText = expandableTextViewText;
    }

    @NonNull
    public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.expandable_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandableTextViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before the lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException even when both children exist.
            ConstraintLayout expandableTextViewRootView = (ConstraintLayout) rootView;

            id = R.id.expandable_text_view_shadow;
            View expandableTextViewShadow = ViewBindings.findChildViewById(rootView, id);
            if (expandableTextViewShadow == null) {
                break missingId;
            }

            id = R.id.expandable_text_view_text;
            TextView expandableTextViewText = ViewBindings.findChildViewById(rootView, id);
            if (expandableTextViewText == null) {
                break missingId;
            }

            return new ExpandableTextViewBinding((ConstraintLayout) rootView, expandableTextViewRootView,
                    expandableTextViewShadow, expandableTextViewText);
        }
        // E.g. if expandable_text_view_text is absent, id still holds that ID from the second
        // lookup when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
