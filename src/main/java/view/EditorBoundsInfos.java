/*
 * Static helper returning a new EditorBoundsInfo builder on each call, so callers never share
 * builder state.
 */
package view;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsInfos {
    /**
     * Creates a new {@link android.view.inputmethod.EditorBoundsInfo.Builder}.
     */
    public static EditorBoundsInfo.Builder newBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
