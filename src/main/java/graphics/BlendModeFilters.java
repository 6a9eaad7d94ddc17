/*
 * Static helper returning a new BlendModeColorFilter for the given color and blend mode.
 */
package graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendModeFilters {
    public static BlendModeColorFilter newColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
