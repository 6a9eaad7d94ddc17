/*
 * Default icon view settings: thin style, the text color resource, visible, and the standard icon
 * size dimension.
 */
package net.garvolia.android.views;

import net.garvolia.android.R;
import net.garvolia.android.entity.ui.NyxVisibility;

public abstract class NyxIconViewKt {
    static final NyxIconType DEFAULT_TYPE = NyxIconType.THIN;
    static final int DEFAULT_COLOR = R.color.text;
    static final NyxVisibility DEFAULT_VISIBILITY = NyxVisibility.VISIBLE;
    static final int DEFAULT_SIZE = R.dimen.nyx_icon_size;
}
