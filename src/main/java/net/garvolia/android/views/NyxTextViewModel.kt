package net.garvolia.android.views

import net.garvolia.android.entity.ui.NyxFont
import net.garvolia.android.entity.ui.NyxTextAlignment
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxTextViewKt.*

/**
 * Every default entry carries false as its second argument, while NyxTextWithIconView builds its
 * entries with true. maxLines defaults to Int.MAX_VALUE, so no line limit applies.
 */
data class NyxTextViewModel(
    val value: UIEntry<String?> = UIEntry(null, false),
    val color: UIEntry<Int> = UIEntry(DEFAULT_COLOR, false),
    /**
     * In DP!
     */
    val sizeDP: UIEntry<Int> = UIEntry(DEFAULT_SIZE, false),
    val visibility: UIEntry<NyxVisibility> = UIEntry(DEFAULT_VISIBILITY, false),
    val maxLines: UIEntry<Int> = UIEntry(Int.MAX_VALUE, false),
    val alignment: UIEntry<NyxTextAlignment> = UIEntry(DEFAULT_ALIGNMENT, false),
    val font: UIEntry<NyxFont> = UIEntry(DEFAULT_FONT, false),
    val fontWeight: UIEntry<Int?> = UIEntry(null, false),
    val isItalic: UIEntry<Boolean> = UIEntry(false, false),
    val isEllipsize: UIEntry<Boolean> = UIEntry(false, false),
)
