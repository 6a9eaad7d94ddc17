/*
 * Four Roboto font choices, each pairing a numeric index, an Android font resource id and a font
 * file name.
 */
package net.garvolia.android.entity.ui;

import net.garvolia.android.R;

public enum NyxFont {
    /**
     * Indices run from 0 to 3 in declaration order, so each equals its ordinal.
     */
    BOLD(0, R.font.roboto_bold, "roboto_bold.ttf"),
    MEDIUM(1, R.font.roboto_medium, "roboto_medium.ttf"),
    REGULAR(2, R.font.roboto_regular, "roboto_regular.ttf"),
    REGULAR_MONO(3, R.font.roboto_mono_regular, "roboto_mono_regular.ttf");

    private final int index;
    private final int fontId;
    /**
     * File name only, with no directory part.
     */
    private final String path;

    NyxFont(int index, int fontId, String path) {
        this.index = index;
        this.fontId = fontId;
        this.path = path;
    }

    public final int getFontId() {
        return fontId;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getPath() {
        return this.path;
    }

}
