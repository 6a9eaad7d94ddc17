/*
 * Provides a button whose typeface follows an icon type, read from the XML attribute at
 * construction and changeable later through iconType.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import net.garvolia.android.R
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.NyxIconType.THIN

open class IconButton(
  context: Context,
  attrs: AttributeSet
) : AppCompatButton(
  context,
  attrs
) {

  var iconType: NyxIconType = THIN
  set(value) {
    field = value
    this.typeface = UIUtil.getTypeface(context, value)
  }

  init {
    attrs.getAttributes()
  }

  private fun AttributeSet.getAttributes() {
    val typedArray = context.theme.obtainStyledAttributes(
      this,
      R.styleable.IconButton,
      0,
      0
    )
    try {
      // The stored integer, THIN's index when absent, is mapped back to an icon type, whose setter
      // applies the typeface.
      this@IconButton.iconType = typedArray.getInt(
        0,
        THIN.index
      ).run {
        UIUtil.getNyxIconType(this)
      }
    } finally {
      typedArray.recycle()
    }
  }
}
