// Stand-in for the Stripe Android SDK's core calls (com.stripe.android), because the real SDK needs
// artifacts that no registry reachable here serves, and it is a billing service. Like every Stripe
// stand-in here it answers UNPAID: creating a payment method is declined, unless a test sets
// StripeStandIn.paid.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

/** The billing stand-in's one switch. Only tests set paid; the app never does. */
object StripeStandIn {
    @JvmStatic
    var paid = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Answers reach the app on the main thread, after the call that asked returned. */
    internal fun post(answer: () -> Unit) {
        mainHandler.post(answer)
    }

    internal fun declined() = Exception("The payment was declined.")
}

interface ApiResultCallback<in ResultType : Any> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }

        fun getInstance(context: Context): PaymentConfiguration =
            checkNotNull(instance) { "PaymentConfiguration.init was not called" }
    }
}

class Stripe(context: Context, publishableKey: String) {

    /**
     * When paid, the new payment method's id carries the card, as Stripe's record of it would:
     * "pm_stand_in_{brand}_{MM}_{YYYY}_{last four digits}", e.g. pm_stand_in_mastercard_09_2031_4444.
     */
    fun createPaymentMethod(paymentMethodCreateParams: PaymentMethodCreateParams, callback: ApiResultCallback<PaymentMethod>) {
        StripeStandIn.post {
            if (StripeStandIn.paid) {
                val card = paymentMethodCreateParams.card
                callback.onSuccess(PaymentMethod("pm_stand_in_%s_%02d_%d_%s".format(
                    brand(card.number), card.expiryMonth, card.expiryYear, card.number.takeLast(4))))
            } else {
                callback.onError(StripeStandIn.declined())
            }
        }
    }

    /** The card's brand, read from the number's first digits as card networks assign them. */
    private fun brand(number: String): String {
        val two = number.take(2).toInt()
        val three = number.take(3).toInt()
        val four = number.take(4).toInt()
        return when {
            number.startsWith("4") -> "visa"
            two in 51..55 || four in 2221..2720 -> "mastercard"
            two == 34 || two == 37 -> "amex"
            two == 36 || two == 38 || two == 39 || three in 300..305 -> "diners"
            two == 35 -> "jcb"
            four == 6011 || two == 65 || three in 644..649 -> "discover"
            two == 62 -> "unionpay"
            else -> "unknown"
        }
    }
}
