/*
 * Wraps a Google Pay button layout whose inner root starts a Stripe Google Pay payment when
 * tapped. The caller must set googlePayLauncher, currency and amount first, and taps are ignored
 * until all three are non-null. The type property picks which drawable the icon shows, and it is
 * set from the XML attribute during construction.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import net.garvolia.android.R
import net.garvolia.android.databinding.GooglePayButtonBinding

class GooglePayButton(
  context: Context,
  attrSet: AttributeSet
) : ConstraintLayout(context, attrSet) {

  /**
   * The property's generated setter already has the JVM name setDelegate, so this function is
   * renamed on the JVM to avoid a clash.
   */
  @JvmName("changeDelegate") fun setDelegate(delegate: GoogleButtonDelegate?) { this.delegate = delegate }
  var delegate: GoogleButtonDelegate? = null
  var googlePayLauncher: GooglePayPaymentMethodLauncher? = null
  var amount: Int? = null
  var currency: String? = null

  val binding = inflate(context, true)

  var type: GooglePayButtonType = GooglePayButtonType.TEXT_AND_ICON
    set(value) {
      field = value
      setType(value.number)
    }

  private val rootView: ConstraintLayout
    get() = binding.googlePayButtonRootView
  private val logoIconView: ImageView
    get() = binding.googlePayButtonIcon

  init {
    rootView.setOnClickListener {
      if (googlePayLauncher != null && currency != null && amount != null) {
        // The delegate hears of the tap before the launcher is presented, and only when the
        // payment fields are set.
        delegate?.onGoogleButtonClicked()
        googlePayLauncher!!.present(currency!!, amount!!)
      }
    }
    getAttributeSet(attrSet)
  }

  private fun getAttributeSet(attrSet: AttributeSet) {
    val typedArray = context.theme.obtainStyledAttributes(
      attrSet,
      R.styleable.GooglePayButton,
      0,
      0
    )
    try {
      // When the attribute is absent, the default here is ICON_ONLY. The type property is
      // updated to match, which also sets the drawable.
      val type = typedArray.getInt(
        0,
        GooglePayButtonType.ICON_ONLY.number
      )
      // A number matching no type leaves the property and its drawable unchanged.
      GooglePayButtonType.values().firstOrNull { it.number == type }?.let { this.type = it }
    } finally {
      typedArray.recycle()
    }
  }

  private fun setType(type: Int) {
    // Any number other than these two leaves the current drawable in place.
    when (type) {
      GooglePayButtonType.ICON_ONLY.number -> {
        logoIconView.setImageDrawable(
          ContextCompat.getDrawable(
            context,
            R.drawable.googlepay_button_content
          )
        )
      }
      GooglePayButtonType.TEXT_AND_ICON.number -> {
        logoIconView.setImageDrawable(
          ContextCompat.getDrawable(
            context,
            R.drawable.pay_with_googlepay_button_content
          )
        )
      }
    }
  }

  override fun setEnabled(isEnabled: Boolean) {
    super.setEnabled(isEnabled)
    // Forwarded because the click listener sits on the inner root, not on this layout.
    binding.googlePayButtonRootView.isEnabled = isEnabled
  }

  private fun inflate(
    context: Context,
    attachToParent: Boolean
  ): GooglePayButtonBinding {
    val layoutInflater = LayoutInflater.from(context)
    return GooglePayButtonBinding.inflate(layoutInflater, this, attachToParent)
  }
}
