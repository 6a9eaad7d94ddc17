/*
 * Builds a compound view from one text child and two icon children, all inflated through a view
 * binding, and configures them from XML attributes. The constructor reads the styleable attributes
 * into a NyxTextViewModel and two NyxIconViewModel instances, bundles them, and assigns the bundle
 * to model. The model setter forwards each sub-model to its child through setModel, so the
 * children show the XML values as soon as construction ends. Any attribute left out of XML falls
 * back to a default exposed by the matching child view, except icon visibility, which falls back
 * to GONE.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import net.garvolia.android.R
import net.garvolia.android.databinding.NyxTextWithIconViewBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.util.UIUtil

class NyxTextWithIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToRoot: Boolean = true,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This initializer must stay above the init block: Kotlin runs initializers in declaration
     * order, and init reads the children's defaults from binding. With attachToRoot true, the
     * inflated layout is added to this view.
     */
    val binding = NyxTextWithIconViewBinding.inflate(
        LayoutInflater.from(context), this, attachToRoot
    )

    /**
     * Setting a non-null model pushes all three sub-models to the children. Setting null stores
     * null and leaves the children showing their last models. Sub-models that are null inside a
     * non-null model are passed to setModel unchanged.
     */
    var model: NyxTextWithIconViewModel? = null
        set(value) {
            field = value
            if (value != null) {
                binding.valueView.setModel(value.valueModel)
                binding.iconLeftView.setModel(value.iconLeftModel)
                binding.iconRightView.setModel(value.iconRightModel)
            }
        }

    init {
        // The default style resource is 0, so only attrs and defStyleAttr feed the TypedArray.
        context.obtainStyledAttributes(
            attrs, R.styleable.NyxTextWithIconView, defStyleAttr, 0
        ).apply {
            // A value of -1 means the attribute is absent and selects defaultFontWeight. For
            // example, nxi_valueFontWeight="700" gives 700. An explicit -1 in XML is treated the
            // same as absent.
            val fontWeightAttr =
                getInt(
                    R.styleable.NyxTextWithIconView_nxi_valueFontWeight,
                    -1
                )

            // VALUE
            val valueView = binding.valueView
            // The icon views are needed only for their default type, color and size.
            val iconLeftView = binding.iconLeftView
            val iconRightView = binding.iconRightView
            // Enum attributes arrive as integer indexes and are mapped back through UIUtil, with
            // each default passed as its enum's index. Sizes are read with getDimension, which
            // returns pixels, then truncated to Int and converted to dp, because sizeDP holds dp.
            // Color defaults are resource ids, resolved with context.getColor. Every entry except
            // isEllipsize is built with true as its second argument.
            val valueModel = NyxTextViewModel(
                value = UIEntry(
                    getString(R.styleable.NyxTextWithIconView_nxi_value)
                        ?: valueView.defaultValue, true
                ),
                color = UIEntry(
                    getColor(
                        R.styleable.NyxTextWithIconView_nxi_valueColor,
                        context.getColor(binding.valueView.defaultColor)
                    ), true
                ),
                sizeDP = UIEntry(
                    SizeCalculator.getPxToDp(
                        getDimension(
                            R.styleable.NyxTextWithIconView_nxi_valueSizeDP,
                            resources.getDimension(binding.valueView.defaultSize)
                        ).toInt()
                    ), true
                ),
                visibility = UIEntry(
                    UIUtil.getNyxVisibility(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_valueVisibility,
                            binding.valueView.defaultVisibility.index
                        )
                    ), true
                ),
                maxLines = UIEntry(
                    getInt(
                        R.styleable.NyxTextWithIconView_nxi_valueMaxLines,
                        binding.valueView.defaultMaxLines
                    ), true
                ),
                font = UIEntry(
                    UIUtil.getNyxFont(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_valueFont,
                            binding.valueView.defaultFont.index
                        )
                    ), true
                ),
                fontWeight = UIEntry(
                    if (fontWeightAttr != (-1)) fontWeightAttr else binding.valueView.defaultFontWeight,
                    true
                ),
                isItalic = UIEntry(
                    getBoolean(
                        R.styleable.NyxTextWithIconView_nxi_valueIsItalic,
                        binding.valueView.defaultIsItalic
                    ), true
                ),
                alignment = UIEntry(
                    UIUtil.getNyxTextAlignment(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_valueAlignment,
                            binding.valueView.defaultAlignment.index
                        )
                    ), true
                ),
                isEllipsize = UIEntry(
                    getBoolean(
                        R.styleable.NyxTextWithIconView_nxi_valueIsEllipsize,
                        binding.valueView.defaultIsEllipsize
                    )
                ),
            )

            // ICON LEFT
            val iconModelLeft = NyxIconViewModel(
                icon = UIEntry(
                    getString(
                        R.styleable.NyxTextWithIconView_nxi_iconLeftValue
                    ),
                    true
                ),
                type = UIEntry(
                    UIUtil.getNyxIconType(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_iconLeftType,
                            iconLeftView.defaultType.index
                        )
                    ), true
                ),
                iconColor = UIEntry(
                    getColor(
                        R.styleable.NyxTextWithIconView_nxi_iconLeftColor,
                        context.getColor(iconLeftView.defaultColor)
                    ), true
                ),
                visibility = UIEntry(
                    UIUtil.getNyxVisibility(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_iconLeftVisibility,
                            NyxVisibility.GONE.index
                        )
                    ), true
                ),
                sizeDP = UIEntry(
                    SizeCalculator.getPxToDp(
                        getDimension(
                            R.styleable.NyxTextWithIconView_nxi_iconLeftSizeDP,
                            resources.getDimension(iconLeftView.defaultSize)
                        ).toInt()
                    ), true
                ),
            )

            // ICON RIGHT
            val iconModelRight = NyxIconViewModel(
                icon = UIEntry(
                    getString(
                        R.styleable.NyxTextWithIconView_nxi_iconRightValue
                    ),
                    true
                ),
                type = UIEntry(
                    UIUtil.getNyxIconType(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_iconRightType,
                            iconRightView.defaultType.index
                        )
                    ), true
                ),
                iconColor = UIEntry(
                    getColor(
                        R.styleable.NyxTextWithIconView_nxi_iconRightColor,
                        context.getColor(iconRightView.defaultColor)
                    ), true
                ),
                visibility = UIEntry(
                    UIUtil.getNyxVisibility(
                        getInt(
                            R.styleable.NyxTextWithIconView_nxi_iconRightVisibility,
                            NyxVisibility.GONE.index
                        )
                    ), true
                ),
                sizeDP = UIEntry(
                    SizeCalculator.getPxToDp(
                        getDimension(
                            R.styleable.NyxTextWithIconView_nxi_iconRightSizeDP,
                            resources.getDimension(iconRightView.defaultSize)
                        ).toInt()
                    ), true
                ),
            )

            // The assignment goes through the custom setter, so the children receive their models
            // here, during construction.
            model = NyxTextWithIconViewModel(
                valueModel = valueModel,
                iconLeftModel = iconModelLeft,
                iconRightModel = iconModelRight,
            )
            // The TypedArray is recycled only when the view is not running in edit mode.
            if (!isInEditMode) {
                recycle()
            }
        }
    }

}
