/*
 * Unit of a progress view size: dp is index 0 and px is index 1.
 */
package net.garvolia.android.views;

public enum NyxProgressViewSizeType {
    DP(0),
    PX(1);

    private final int index;

    NyxProgressViewSizeType(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
