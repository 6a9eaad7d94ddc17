/*
 * A two-option toggle view built from NyxToggleBinding, whose left and right halves each hold a
 * container, an icon and a title. The selected property is the one place the selected state lives:
 * its setter marks all three views of one half as selected and clears the other half. A tap on
 * either container assigns selected and then tells the delegate the new value. During
 * construction, styled XML attributes supply the first selection, the icons and the titles.
 * setEnabled passes the enabled state down to both containers, so taps can be blocked.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.databinding.NyxToggleBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry

class NyxToggle(context: Context, attrSet: AttributeSet): ConstraintLayout(context, attrSet) {

    val binding = NyxToggleBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmName("changeSelected") fun setSelected(selected: NyxToggleSelected) { this.selected = selected }
    /**
     * The setter writes all six views each time, so assigning the current value again still
     * refreshes them. The default LEFT is stored without running the setter, so the views take
     * their state only when setInitialSelected assigns selected during init.
     */
    var selected: NyxToggleSelected = NyxToggleSelected.LEFT
        set(value) {
            field = value

            if (value == NyxToggleSelected.LEFT) {
                leftContainerView.isSelected = true
                leftIconView.isSelected = true
                leftTitleView.isSelected = true
                rightContainerView.isSelected = false
                rightIconView.isSelected = false
                rightTitleView.isSelected = false
            } else {
                leftContainerView.isSelected = false
                leftIconView.isSelected = false
                leftTitleView.isSelected = false
                rightContainerView.isSelected = true
                rightIconView.isSelected = true
                rightTitleView.isSelected = true
            }
        }

    /**
     * These fields come before init because Kotlin initializes properties in declaration order,
     * and the selected, icon and title setters called from getAttributeSet read them.
     */
    private val leftContainerView = binding.nyxToggleLeftContainer
    private val leftIconView = binding.nyxToggleLeftIcon
    private val leftTitleView = binding.nyxToggleLeftTitle
    private val rightContainerView = binding.nyxToggleRightContainer
    private val rightIconView = binding.nyxToggleRightIcon
    private val rightTitleView = binding.nyxToggleRightTitle

    init {
        // Each handler sets selected before calling the delegate, so the delegate gets the value
        // the view already shows. Tapping the half that is already selected still notifies the
        // delegate.
        leftContainerView.setOnClickListener {
            selected = NyxToggleSelected.LEFT
            delegate?.onNyxToggleSelectedChanged(selected)
        }
        rightContainerView.setOnClickListener {
            selected = NyxToggleSelected.RIGHT
            delegate?.onNyxToggleSelectedChanged(selected)
        }
        getAttributeSet(attrSet)
    }

    @JvmName("changeDelegate") fun setDelegate(delegate: NyxToggleDelegate?) { this.delegate = delegate }
    var delegate: NyxToggleDelegate? = null

    /**
     * A non-null string shows the icon view with that string as its icon. Null hides the view with
     * GONE and clears the icon, so no space is kept for it. For example, leftIcon = null builds a
     * NyxIconViewModel with a null icon and GONE visibility.
     */
    var leftIcon: String? = null
        set(value) {
            field = value

            if (value != null) {
                val visibility = UIEntry(NyxVisibility.VISIBLE)
                val icon = UIEntry(field)

                val model = NyxIconViewModel(icon, visibility = visibility)
                leftIconView.model = model
            } else {
                val visibility = UIEntry(NyxVisibility.GONE)
                val iconImg = UIEntry<String?>(null)

                val model = NyxIconViewModel(iconImg, visibility = visibility)
                leftIconView.model = model
            }
        }

    var leftTitle: String? = null
        set(value) {
            field = value

            leftTitleView.setText(field)
        }

    var rightIcon: String? = null
        set(value) {
            field = value

            if (value != null) {
                val visibility = UIEntry(NyxVisibility.VISIBLE)
                val icon = UIEntry(field)

                val model = NyxIconViewModel(icon, visibility = visibility)
                rightIconView.model = model
            } else {
                val visibility = UIEntry(NyxVisibility.GONE)
                val iconImg = UIEntry<String?>(null)

                val model = NyxIconViewModel(iconImg, visibility = visibility)
                rightIconView.model = model
            }
        }

    var rightTitle: String? = null
        set(value) {
            field = value

            rightTitleView.setText(field)
        }

    /**
     * Reads the NyxToggle styleable array with no default style. The finally block recycles the
     * TypedArray even when setInitialSelected throws. Attributes missing from the XML come back as
     * null strings, which hide that icon and clear that title.
     */
    private fun getAttributeSet(set: AttributeSet) {
        val nyxToggleAttrs = context.theme.obtainStyledAttributes(
            set,
            R.styleable.NyxToggle,
            0, 0
        )
        try {
            // Selection is applied first. A missing value falls back to LEFT.number, so the left
            // half starts selected.
            setInitialSelected(nyxToggleAttrs.getInt(4, NyxToggleSelected.LEFT.number))
            leftIcon = nyxToggleAttrs.getString(0)
            leftTitle = nyxToggleAttrs.getString(1)
            rightIcon = nyxToggleAttrs.getString(2)
            rightTitle = nyxToggleAttrs.getString(3)
        } finally {
            nyxToggleAttrs.recycle()
        }
    }

    /**
     * Maps the XML integer onto the enum by comparing it with each constant's number. Any other
     * integer throws, so a bad value in a layout makes inflation fail instead of leaving neither
     * half selected.
     */
    private fun setInitialSelected(selected: Int) {
        this.selected = when (selected) {
            NyxToggleSelected.LEFT.number -> {
                NyxToggleSelected.LEFT
            }
            NyxToggleSelected.RIGHT.number -> {
                NyxToggleSelected.RIGHT
            }
            else -> {
                throw RuntimeException("selected must be NyxToggleSelected.LEFT or NyxToggleSelected.RIGHT")
            }
        }
    }

    /**
     * Only the two containers get the state because they carry the click listeners. Disabling them
     * stops taps from changing selected, while the icons and titles keep their own enabled flags.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftContainerView.isEnabled = enabled
        rightContainerView.isEnabled = enabled
    }
}
