/*
 * Icon style families, each with a fixed index, from 0 for THIN up to 6 for BRAND.
 */
package net.garvolia.android.views;

public enum NyxIconType {
    THIN(0),
    LIGHT(1),
    REGULAR(2),
    SOLID(3),
    MATERIAL(4),
    MIXED(5),
    BRAND(6);

    private final int index;

    NyxIconType(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
