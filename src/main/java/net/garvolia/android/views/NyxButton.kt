/*
 * Builds a button from an inflated layout with a title between two optional icons, a selectable
 * background and an enabled state. Each property setter pushes its value straight into the
 * matching child view, so what is shown follows the last value set. On construction the XML
 * attributes are read in a fixed order and routed through those setters. Icon views receive
 * partial NyxIconViewModel instances, each carrying only the field that changed.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import net.garvolia.android.R
import net.garvolia.android.databinding.NyxButtonBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.NyxButtonColor.*
import net.garvolia.android.views.NyxIconType.LIGHT
import net.garvolia.android.views.NyxIconType.THIN

class NyxButton(
  context: Context,
  attrSet: AttributeSet
) : ConstraintLayout(context, attrSet) {

  /**
   * Inflated and attached during construction, before the lazy child views are first read.
   */
  val binding = inflate(context, true)

  /**
   * Renamed on the JVM because the property's setter already takes the name setTitle; the same
   * holds for changeLeftIcon and changeButtonColor.
   */
  @JvmName("changeTitle") fun setTitle(title: String?) { this.title = title }
  var title: String? = null
    set(title) {
      field = title
      // A null title removes the title view from layout instead of showing empty text.
      if (title == null) {
        titleView.visibility = GONE
      } else {
        titleView.visibility = VISIBLE
        titleView.text = title
      }
    }
  var titleColor = context.getColor(R.color.text)
    set(value) {
      field = value
      titleView.setTextColor(value)
    }

  var leftIconType = THIN
  set(value) {
    field = value
    // Uses the NyxIconType overload of toModel, so the model carries only the type.
    leftIconView.setModel(value.toModel())
  }
  var rightIconType = THIN
  set(value) {
    field = value
    rightIconView.setModel(value.toModel())
  }
  var leftIconColor = context.getColor(R.color.text)
    set(value) {
      field = value
      // Here the Int overload of toModel is chosen, so the model carries only the colour.
      leftIconView.setModel(value.toModel())
    }
  var rightIconColor = context.getColor(R.color.text)
    set(value) {
      field = value
      rightIconView.setModel(value.toModel())
    }

  @JvmName("changeLeftIcon") fun setLeftIcon(leftIcon: String?) { this.leftIcon = leftIcon }
  var leftIcon: String? = null
  set(value) {
    field = value
    // Null hides the icon; a non-null value sends the icon and VISIBLE together.
    if (value == null) {
      leftIconView.setModel(NyxIconViewModel(
        visibility = UIEntry(NyxVisibility.GONE)
      ))
    } else {
      leftIconView.setModel(NyxIconViewModel(
        icon = UIEntry(value),
        visibility = UIEntry(NyxVisibility.VISIBLE)
      ))
    }
  }
  var rightIcon: String? = null
  set(value) {
    field = value
    if (value == null) {
      rightIconView.setModel(NyxIconViewModel(
        visibility = UIEntry(NyxVisibility.GONE)
      ))
    } else {
      rightIconView.setModel(NyxIconViewModel(
        icon = UIEntry(value),
        visibility = UIEntry(NyxVisibility.VISIBLE)
      ))
    }
  }

  @JvmName("changeButtonColor") fun setButtonColor(buttonColor: NyxButtonColor) { this.buttonColor = buttonColor }
  var buttonColor: NyxButtonColor =
    STANDARD
    set(value) {
      field = value
      rootView.background = null
      // STANDARD, the default, falls to the else branch and gets the default background.
      rootView.background = when (value) {
        ACCENT -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_member_accent)
        WHITE -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_white)
        SUCCESS -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_success)
        WARNING -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_warning)
        DANGER -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_danger)
        FACEBOOK -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_facebook)
        BLUE -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_blue)
        TIKTOK -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_tiktok)
        LINKEDIN -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_linkedin)
        else -> ContextCompat.getDrawable(context, R.drawable.nyx_button_bg_default)
      }
    }

  private val rootView by lazy { binding.nyxButton }
  private val leftIconView by lazy { binding.nyxButtonIconLeft }
  private val titleView by lazy { binding.nyxButtonTitle }
  private val rightIconView by lazy { binding.nyxButtonIconRight }

  init {
    getAttributeSet(attrSet)
  }

  private fun setHeight(height: Int) {
    val constraintSet = ConstraintSet()
    // The root's constraints are copied before the height change and reapplied afterwards.
    constraintSet.clone(rootView)

    rootView.layoutParams.height = height
    rootView.layoutParams

    constraintSet.applyTo(rootView)
  }

  private fun getAttributeSet(attrSet: AttributeSet) {
    val typedArray = context.theme.obtainStyledAttributes(
      attrSet,
      R.styleable.NyxButton,
      0,
      0
    )
    try {
      // Later assignments replace earlier ones, so the second reads of titleColor and the icon
      // types decide the result, and an absent icon type ends as LIGHT. Icons are set after their
      // types, and colours after the icons.
      title = typedArray.getString(8)
      titleColor = typedArray.getColor(
          9,
          context.getColor(R.color.text))
      leftIconType = typedArray.getInt(6, THIN.index).run { UIUtil.getNyxIconType(this) }
      rightIconType = typedArray.getInt(7, THIN.index).run { UIUtil.getNyxIconType(this) }
      // Goes through the overridden setEnabled, which also sets the root's alpha.
      isEnabled = typedArray.getBoolean(1, true)
      titleColor = typedArray.getColor(
        9,
        context.getColor(R.color.text))
      leftIconType = typedArray.getInt(6, LIGHT.index).run { UIUtil.getNyxIconType(this) }
      rightIconType = typedArray.getInt(7, LIGHT.index).run { UIUtil.getNyxIconType(this) }
      leftIcon = typedArray.getString(4)
      rightIcon = typedArray.getString(5)
      leftIconColor = typedArray.getColor(
        2,
        context.getColor(R.color.text))
      rightIconColor = typedArray.getColor(
        3,
        context.getColor(R.color.text))
      // The number is mapped by toButtonColor, so any value outside 0 to 9 throws during
      // inflation.
      buttonColor = typedArray.getInt(
        0,
        STANDARD.number
      ).run { toButtonColor(this) }
    } finally {
      typedArray.recycle()
    }
  }

  private fun toButtonColor(color: Int): NyxButtonColor =
    when (color) {
      // For example, an attribute value of 3 maps to SUCCESS, whose setter branch applies the
      // success background.
      0 -> STANDARD
      1 -> ACCENT
      2 -> WHITE
      3 -> SUCCESS
      4 -> WARNING
      5 -> DANGER
      6 -> FACEBOOK
      7 -> BLUE
      8 -> TIKTOK
      9 -> LINKEDIN
      else -> {
        throw RuntimeException("Invalid selection 0-9")
      }
    }

  private fun NyxIconType.toModel() =
    NyxIconViewModel(type = UIEntry(this))

  /**
   * Shares its name with the NyxIconType overload; the receiver type picks which one runs.
   */
  private fun Int.toModel() =
    NyxIconViewModel(iconColor = UIEntry(this))

  override fun setEnabled(isEnabled: Boolean) {
    super.setEnabled(isEnabled)
    rootView.isEnabled = isEnabled
    // Disabled buttons are drawn at 60% opacity, enabled ones at full opacity.
    rootView.alpha = if (isEnabled) 1f else 0.6f
  }

  private fun inflate(
    context: Context,
    attachToParent: Boolean
  ): NyxButtonBinding {
    val layoutInflater = LayoutInflater.from(context)
    return NyxButtonBinding.inflate(layoutInflater, this, attachToParent)
  }
}
