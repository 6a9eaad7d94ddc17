/*
 * Default text view settings: the body text color and size resources, visible, start-aligned and
 * the regular font.
 */
package net.garvolia.android.views;

import net.garvolia.android.R;
import net.garvolia.android.entity.ui.NyxFont;
import net.garvolia.android.entity.ui.NyxTextAlignment;
import net.garvolia.android.entity.ui.NyxVisibility;

public abstract class NyxTextViewKt {
    static final int DEFAULT_COLOR = R.color.bodyTextColor;
    /**
     * Typed Void, so the only value it can ever hold is null; DEFAULT_VALUE below works the same
     * way.
     */
    static final Void DEFAULT_FONT_WEIGHT = null;
    static final int DEFAULT_SIZE = R.dimen.body_text_font_size;
    static final Void DEFAULT_VALUE = null;
    static final NyxVisibility DEFAULT_VISIBILITY = NyxVisibility.VISIBLE;
    static final NyxTextAlignment DEFAULT_ALIGNMENT = NyxTextAlignment.START;
    static final NyxFont DEFAULT_FONT = NyxFont.REGULAR;
}
