/*
 * Static helper returning a new LineBreakConfig builder on each call, so callers never share
 * builder state.
 */
package text;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigs {
    /**
     * Creates a new {@link android.graphics.text.LineBreakConfig.Builder}.
     */
    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
