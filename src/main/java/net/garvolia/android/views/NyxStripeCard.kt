/*
 * Hosts a Stripe card input widget, copies its validity into isValid, and passes each validity
 * change, with the set of invalid fields, to an optional delegate. createPaymentMethod builds a
 * Stripe client from the publishable key in PaymentConfiguration and submits the widget's card
 * parameters. It does this only after the widget has reported a valid card.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardValidCallback

import net.garvolia.android.databinding.NyxStripeCardBinding

class NyxStripeCard : ConstraintLayout {

    val binding: NyxStripeCardBinding

    private val stripeCardInput: CardInputWidget

    /**
     * The JvmName keeps this function from clashing with the JVM setter that the delegate property
     * already generates.
     */
    @JvmName("changeDelegate") fun setDelegate(delegate: NyxStripeCardDelegate?) { this.delegate = delegate }
    var delegate: NyxStripeCardDelegate? = null
    var isValid = false

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        this.binding = NyxStripeCardBinding.inflate(LayoutInflater.from(context), this, true)

        this.stripeCardInput = this.binding.nyxStripeCardStripeCard

        this.stripeCardInput.setCardValidCallback { isValid: Boolean, invalidFields: Set<CardValidCallback.Fields> ->
            this.isValid = isValid
            this.delegate?.onCardInput(isValid, invalidFields)
        }
    }

    fun clear() {
        // Resetting the flag makes createPaymentMethod do nothing until the widget reports a valid
        // card again.
        this.isValid = false
        this.stripeCardInput.clear()
    }

    fun createPaymentMethod(callback: ApiResultCallback<PaymentMethod>) {
        // An invalid card returns without calling the callback, so the caller gets no result in
        // that case.
        if (!this.isValid) return
        val stripe = Stripe(context, PaymentConfiguration.getInstance(context).publishableKey)
        val paymentMethodCreateParams = this.stripeCardInput.paymentMethodCreateParams!!
        stripe.createPaymentMethod(paymentMethodCreateParams, callback = callback)
    }

    fun getPaymentMethodCard(): PaymentMethodCreateParams.Card? {
        return this.stripeCardInput.paymentMethodCard
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Disabling a ViewGroup does not reach its children, so the card input is disabled here as
        // well.
        this.stripeCardInput.isEnabled = enabled
    }
}
