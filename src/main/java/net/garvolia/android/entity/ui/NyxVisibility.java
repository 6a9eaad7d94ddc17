/*
 * Maps an index from 0 to 2 onto Android View visibility flags, so getVisibility can be passed
 * straight to View.setVisibility.
 */
package net.garvolia.android.entity.ui;

import android.view.View;

public enum NyxVisibility {
    /**
     * Indices follow declaration order from GONE to VISIBLE, not the flag values.
     */
    GONE(0, View.GONE),
    INVISIBLE(1, View.INVISIBLE),
    VISIBLE(2, View.VISIBLE);

    private final int index;
    private final int visibility;

    NyxVisibility(int index, int visibility) {
        this.index = index;
        this.visibility = visibility;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getVisibility() {
        return this.visibility;
    }
}
