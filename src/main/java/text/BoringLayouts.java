/*
 * Static helper that calls the full BoringLayout constructor, passing all eleven arguments in the
 * same order, including the fallback line spacing flag. It adds no defaults or checks, so the
 * argument rules are those of BoringLayout.
 */
package text;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayouts {
    /**
     * Wraps the full constructor of {@link android.text.BoringLayout}.
     */
    public static BoringLayout create(CharSequence text, TextPaint paint, int outerWidth, Layout.Alignment align, float spacingMultiplier, float spacingAddition, BoringLayout.Metrics metrics, boolean includePadding, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean useFallbackLineSpacing) {
        return new BoringLayout(text, paint, outerWidth, align, spacingMultiplier, spacingAddition, metrics, includePadding, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }
}
