package net.garvolia.android.util.nyxswipebutton

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import net.garvolia.android.R

/**
 * Swipe-to-activate control: a square button sits at the start of a track with a centred label.
 * Dragging the button to the end makes the control active, the button then fills the track, and
 * the listeners are told. The track is the view's own background; the label comes from the
 * layout's android:text and android:textColor.
 */
class SwipeButton(
    context: Context,
    attrSet: AttributeSet?
) : FrameLayout(context, attrSet) {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private val buttonView = View(context)

    private var onStateChangeListener: OnStateChangeListener? = null

    var isActive = false
        private set

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(buttonView, LayoutParams(0, LayoutParams.MATCH_PARENT))
        buttonView.background = ContextCompat.getDrawable(context, R.drawable.swipe_shape_button)

        // The attributes must be listed in ascending id order.
        val typedArray = context.obtainStyledAttributes(attrSet, intArrayOf(android.R.attr.textColor, android.R.attr.text))
        try {
            typedArray.getColorStateList(0)?.let { textView.setTextColor(it) }
            textView.text = typedArray.getString(1)
        } finally {
            typedArray.recycle()
        }
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        onStateChangeListener = listener
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextColor(context: Context, @ColorRes colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setButtonBackground(drawable: Drawable?) {
        buttonView.background = drawable
    }

    /**
     * Switches between active and inactive without a swipe; the state change listener is told.
     */
    fun toggleState() {
        changeState(!isActive)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Post, since a layout is running: the button is square until active, then full width.
        post { setButtonWidth() }
    }

    private fun setButtonWidth() {
        buttonView.layoutParams = buttonView.layoutParams.apply {
            width = if (isActive) this@SwipeButton.width else this@SwipeButton.height
        }
    }

    private fun changeState(active: Boolean) {
        isActive = active
        buttonView.animate().x(0f).setDuration(200).start()
        setButtonWidth()
        textView.alpha = if (active) 0f else 1f
        onStateChangeListener?.onStateChange(active)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || isActive) return false
        val travel = (width - buttonView.width).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A swipe starts on the button only.
                if (event.x > buttonView.x + buttonView.width) return false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                buttonView.x = (event.x - buttonView.width / 2f).coerceIn(0f, travel)
                textView.alpha = if (travel > 0) 1 - buttonView.x / travel else 1f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Released near the end it activates; anywhere else the button slides back.
                if (travel > 0 && buttonView.x >= travel * 0.85f) {
                    changeState(true)
                } else {
                    buttonView.animate().x(0f).setDuration(200).start()
                    textView.animate().alpha(1f).setDuration(200).start()
                }
            }
        }
        return true
    }
}
