/*
 * Three text alignments, each with an index that matches declaration order and a separate
 * alignment code.
 */
package net.garvolia.android.entity.ui;

public enum NyxTextAlignment {
    /**
     * Alignment codes follow no order: START is 2, END is 3, CENTER is 4.
     */
    START(0, 2),
    CENTER(1, 4),
    END(2, 3);

    private final int index;
    private final int alignment;

    NyxTextAlignment(int index, int alignment) {
        this.index = index;
        this.alignment = alignment;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final int getIndex() {
        return this.index;
    }
}
