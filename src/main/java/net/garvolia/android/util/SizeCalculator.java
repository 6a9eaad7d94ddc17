/*
 * Converts between dp and px using the system display density, truncating each result to an int.
 */
package net.garvolia.android.util;

import android.content.res.Resources;

public final class SizeCalculator {
    public static final SizeCalculator INSTANCE = new SizeCalculator();

    private SizeCalculator() {
    }

    public static int getDpToPx(int dp) {
        // The cast truncates rather than rounds: 3 dp at density 2.75 gives 8.25, returned as 8.
        return (int)(((float) dp * Resources.getSystem().getDisplayMetrics().density));
    }

    public static int getPxToDp(int px) {
        return (int)(((float)px / Resources.getSystem().getDisplayMetrics().density));
    }

    public static int getPxToDp(float px) {
        return (int)(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
