/*
 * Gives typed access to the six child views of an inflated news row. inflate builds the
 * row_news_item layout and passes its root to bind, and bind can also be called directly on a root
 * that already exists. bind finds each child by id in a fixed order and calls the private
 * constructor only when all of them were found, so every public field of a returned binding is
 * non-null.
 */
package net.garvolia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.garvolia.android.R;
import net.garvolia.android.views.NyxProgressImageView;

/**
 * Holds the views of the row_news_item layout.
 */
public final class RowNewsItemBinding {
    /**
     * The inflated root, cast to ConstraintLayout in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView newsItemRowExcerpt;

    @NonNull
    public final TextView newsItemRowHeader;

    @NonNull
    public final NyxProgressImageView newsItemRowLogo;

    @NonNull
    public final ImageView newsItemRowRead;

    @NonNull
    public final TextView newsItemRowTimestamp;

    @NonNull
    public final TextView newsItemRowVenueName;

    /**
     * Private, so instances only come from bind after every lookup has succeeded.
     */
    private RowNewsItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView newsItemRowExcerpt,
            @NonNull TextView newsItemRowHeader, @NonNull NyxProgressImageView newsItemRowLogo,
            @NonNull ImageView newsItemRowRead, @NonNull TextView newsItemRowTimestamp,
            @NonNull TextView newsItemRowVenueName) {
        this.rootView = rootView;
        this.newsItemRowExcerpt = newsItemRowExcerpt;
        this.newsItemRowHeader = newsItemRowHeader;
        this.newsItemRowLogo = newsItemRowLogo;
        this.newsItemRowRead = newsItemRowRead;
        this.newsItemRowTimestamp = newsItemRowTimestamp;
        this.newsItemRowVenueName = newsItemRowVenueName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // for it without adding the view. The view is added below only on request, so a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.row_news_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowNewsItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block to the throw and skips the return. id
        // still holds the id that was being searched, so the message names the first missing view
        // in this order.
        missingId: {
            id = R.id.news_item_row_excerpt;
            TextView newsItemRowExcerpt = ViewBindings.findChildViewById(rootView, id);
            if (newsItemRowExcerpt == null) {
                break missingId;
            }

            id = R.id.news_item_row_header;
            TextView newsItemRowHeader = ViewBindings.findChildViewById(rootView, id);
            if (newsItemRowHeader == null) {
                break missingId;
            }

            id = R.id.news_item_row_logo;
            NyxProgressImageView newsItemRowLogo = ViewBindings.findChildViewById(rootView, id);
            if (newsItemRowLogo == null) {
                break missingId;
            }

            id = R.id.news_item_row_read;
            ImageView newsItemRowRead = ViewBindings.findChildViewById(rootView, id);
            if (newsItemRowRead == null) {
                break missingId;
            }

            id = R.id.news_item_row_timestamp;
            TextView newsItemRowTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (newsItemRowTimestamp == null) {
                break missingId;
            }

            id = R.id.news_item_row_venue_name;
            TextView newsItemRowVenueName = ViewBindings.findChildViewById(rootView, id);
            if (newsItemRowVenueName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even after all six
            // children were found.
            return new RowNewsItemBinding((ConstraintLayout) rootView, newsItemRowExcerpt,
                    newsItemRowHeader, newsItemRowLogo, newsItemRowRead, newsItemRowTimestamp,
                    newsItemRowVenueName);
        }
        // Example: if news_item_row_header is absent, getResourceName gives a name of the form
        // package:id/news_item_row_header, and that name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
