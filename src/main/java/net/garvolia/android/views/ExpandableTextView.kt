/*
 * Shows a text block that collapses to a line limit with a shadow overlay once its full text is
 * found to need more height than the view has, and toggles open and shut on each tap. Setting
 * value stores the text, then measures it after the next layout pass. That result drives
 * setCollapsed, which keeps the max line count, the shadow visibility and the collapsed flag in
 * step.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.databinding.ExpandableTextViewBinding

class ExpandableTextView(
  context: Context,
  attrSet: AttributeSet
) : ConstraintLayout(context, attrSet) {

  val binding = inflate(context, true)

  var lineLimit = 5

  private var isShadowShown = true
  set(isShadowShown) {
    field = isShadowShown
    shadowView.visibility = if (isShadowShown) VISIBLE else GONE
  }

  var textColor = context.getColor(R.color.text)
    set(textColor) {
      field = textColor
      textView.setTextColor(textColor)
    }

  var value: String? = null
    set(value) {
      field = value
      textView.text = value

      // Posted so that lineCount and height are read after layout; for example, 8 lines of 40 px
      // need 320 px, which exceeds a 200 px view, so truncated becomes true.
      textView.post { truncated = textView.lineCount * textView.lineHeight > textView.height }
    }

  private var truncated: Boolean? = null
    set(value) {
      field = value
      // Null or false expands the text fully and hides the shadow.
      setCollapsed(value == true)
    }

  private var isCollapsed = false

  private val rootView by lazy {
    binding.expandableTextViewRootView
  }
  private val textView by lazy {
    binding.expandableTextViewText
  }
  private val shadowView by lazy {
    binding.expandableTextViewShadow
  }

  init {
    setOnClickListener {
      // Taps do nothing unless the text was found truncated.
      if (truncated == true) {
        setCollapsed(isCollapsed.not())
      }
    }
    attrSet.getAttributes()
  }

  private fun AttributeSet.getAttributes() {
    val typedArray = context.theme.obtainStyledAttributes(
      this,
      R.styleable.ExpandableTextView,
      0,
      0
    )
    try {
      // Only maxLines changes here; collapsing later still uses lineLimit.
      textView.maxLines = typedArray.getInt(
        0,
        lineLimit
      )
      value = typedArray.getString(1)
      textColor = typedArray.getColor(
        2,
        context.getColor(
          R.color.text
        )
      )
    } finally {
      typedArray.recycle()
    }
  }

  private fun inflate(
    context: Context,
    attachToParent: Boolean
  ): ExpandableTextViewBinding {
    val layoutInflater = LayoutInflater.from(context)
    return ExpandableTextViewBinding.inflate(layoutInflater, this, attachToParent)
  }

  private fun setCollapsed(isCollapsed: Boolean) {
    this.isCollapsed = isCollapsed
    if (isCollapsed) {
      isShadowShown = true
      textView.maxLines = lineLimit
    } else {
      isShadowShown = false
      textView.maxLines = Integer.MAX_VALUE
    }
  }
}
