/*
 * Shows text whose look is described by a NyxTextViewModel made of UIEntry fields, each pairing a
 * value with an isUpdate flag. Assigning model compares the new entries with the previous model
 * and changes only the view properties whose entry is flagged and whose value differs. The
 * typeface is reloaded only when font, italic or weight differ. At construction the XML attributes
 * are read, with the overridable defaults filling in missing ones, and packed into a first model
 * that goes through the same setter.
 */
package net.garvolia.android.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import net.garvolia.android.R
import net.garvolia.android.entity.ui.NyxFont
import net.garvolia.android.entity.ui.NyxTextAlignment
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.services.NyxFontService
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.NyxTextViewKt.*

open class NyxTextView : AppCompatTextView {

    // Given a different JVM name so it does not clash with the setter generated for the model
    // property.
    @JvmName("changeModel") fun setModel(model: NyxTextViewModel?) { this.model = model }
    var model: NyxTextViewModel? = null
        set(value) {
            // A null model applies nothing but is still stored, so the next non-null model is
            // compared with null and every flagged entry is applied.
            value?.let {
                val value = it.value

                val color = it.color
                val size = it.sizeDP
                val visibility = it.visibility
                val maxLines = it.maxLines
                val alignment = it.alignment
                val isEllipsize = it.isEllipsize

                val font = it.font
                val isItalic = it.isItalic
                val fontWeight = it.fontWeight

                val oldModel = field

                // Reload the typeface only when font, style or weight actually changed
                val isFontUpdated = font.isUpdate || isItalic.isUpdate || fontWeight.isUpdate
                // Example: an old model with the same font, italic false and the same weight, and
                // a new flagged model with identical values, gives areFontsDifferent false and no
                // reload. With no old model, the first comparison is false, so the fonts always
                // count as different.
                val areFontsDifferent = !(font.value == oldModel?.font?.value &&
                        oldModel?.isItalic != null && isItalic.value == oldModel?.isItalic!!.value &&
                        fontWeight.value == oldModel.fontWeight?.value)

                if (isFontUpdated && areFontsDifferent) {
                    this.setTypeface(
                        NyxFontService.getFont(
                            this.context,
                            font.value,
                            fontWeight.value,
                            isItalic.value
                        )
                    )
                }

                // With no old model the comparison is against null, so a null text is skipped
                // while any non-null text is set.
                if (value.isUpdate && (value.value != oldModel?.value?.value)) {
                    this.text = value.value
                }

                if (color.isUpdate && (oldModel?.color == null || (color.value != oldModel.color?.value))) {
                    this.setTextColor(color.value)
                }

                if (size.isUpdate && (oldModel?.sizeDP == null || (size.value != oldModel.sizeDP?.value))) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.value.toFloat())
                }

                // Visibility and alignment are compared by reference, and a missing old value
                // always counts as a change.
                if (visibility.isUpdate && (visibility.value !== oldModel?.visibility?.value)) {
                    this.visibility = visibility.value.visibility
                }

                if (maxLines.isUpdate && (oldModel?.maxLines == null || (maxLines.value != oldModel.maxLines?.value))) {
                    this.maxLines = maxLines.value
                }

                if (alignment.isUpdate && (alignment.value !== oldModel?.alignment?.value)) {
                    this.textAlignment = alignment.value.alignment
                }

                if (isEllipsize.isUpdate && (oldModel?.isEllipsize == null || (isEllipsize.value != oldModel.isEllipsize?.value))) {
                    this.ellipsize = if (isEllipsize.value) {
                        TextUtils.TruncateAt.END
                    } else {
                        null
                    }
                }
            }

            // Stored only after applying, because the comparison above reads the previous model
            // from field.
            field = value
        }

    // Typed Nothing?, so this default and defaultFontWeight can only be null. Missing text
    // therefore gives a null value entry, and a missing weight passes null to NyxFontService.
    open var defaultValue: Nothing? = null

    open var defaultIsItalic: Boolean = false
    open var defaultIsEllipsize: Boolean = false

    // The defaults are read from the constructor, before a subclass's own property initializers
    // run, so an override should return its value from a getter. defaultColor and defaultSize are
    // used as resource ids for getColor and getDimension.
    open var defaultColor: Int = DEFAULT_COLOR
    open var defaultSize: Int = DEFAULT_SIZE
    open var defaultVisibility: NyxVisibility = DEFAULT_VISIBILITY
    // Int.MAX_VALUE sets no practical line limit unless the attribute gives one.
    open var defaultMaxLines: Int = Int.MAX_VALUE
    open var defaultAlignment: NyxTextAlignment = DEFAULT_ALIGNMENT

    open var defaultFont: NyxFont = DEFAULT_FONT
    open var defaultFontWeight: Nothing? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.getAttributeSet(attrs)
    }

    private fun getAttributeSet(attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.NyxTextView, 0, 0)

        // Indices into the NyxTextView styleable; -1 marks a missing font weight
        try {
            val resourceFontWeight = typedArray.getInt(
                3,
                -1
            )

            val value: UIEntry<String?> = UIEntry(
                typedArray.getString(8) ?: this.defaultValue,
                true
            )

            val color: UIEntry<Int> = UIEntry(
                typedArray.getColor(
                    1,
                    context.getColor(this.defaultColor)
                ),
                true
            )

            // The dimension is read in pixels, cut to an Int, passed through
            // SizeCalculator.getPxToDp, and later applied with COMPLEX_UNIT_DIP.
            val sizeDP: UIEntry<Int> = UIEntry(
                SizeCalculator.getPxToDp(
                    typedArray.getDimension(
                        7,
                        typedArray.resources.getDimension(this.defaultSize)
                    ).toInt()
                ),
                true
            )

            val visibility: UIEntry<NyxVisibility> = UIEntry(
                UIUtil.getNyxVisibility(
                    typedArray.getInt(
                        9,
                        this.defaultVisibility.index
                    )
                ),
                true
            )

            val maxLines: UIEntry<Int> = UIEntry(
                typedArray.getInt(6, this.defaultMaxLines),
                true
            )

            val font: UIEntry<NyxFont> = UIEntry(
                UIUtil.getNyxFont(
                    typedArray.getInt(
                        2,
                        this.defaultFont.index
                    )
                ),
                true
            )

            val fontWeight: UIEntry<Int?> = UIEntry(
                if (resourceFontWeight != -1) resourceFontWeight else this.defaultFontWeight,
                true
            )

            val isItalic: UIEntry<Boolean> = UIEntry(
                typedArray.getBoolean(
                    5,
                    this.defaultIsItalic
                ), true
            )

            val alignment: UIEntry<NyxTextAlignment> = UIEntry(
                UIUtil.getNyxTextAlignment(
                    typedArray.getInt(
                        0,
                        this.defaultAlignment.index
                    )
                ),
                true
            )

            // Unlike the other entries, this one leaves out the explicit true flag, so whether the
            // XML ellipsize setting is applied depends on UIEntry's default.
            val isEllipsize: UIEntry<Boolean> = UIEntry(
                typedArray.getBoolean(
                    4,
                    this.defaultIsEllipsize
                )
            )

            // No model is stored yet at this point, so every flagged entry is compared with null
            // and applied.
            this.model = NyxTextViewModel(
                value,
                color,
                sizeDP,
                visibility,
                maxLines,
                alignment,
                font,
                fontWeight,
                isItalic,
                isEllipsize
            )
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            typedArray.recycle()
        }
    }
}
