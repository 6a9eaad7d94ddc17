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

    /** When paid, the new payment method's id is "pm_stand_in_" followed by the card's last four digits. */
    fun createPaymentMethod(paymentMethodCreateParams: PaymentMethodCreateParams, callback: ApiResultCallback<PaymentMethod>) {
        StripeStandIn.post {
            if (StripeStandIn.paid) {
                callback.onSuccess(PaymentMethod("pm_stand_in_" + paymentMethodCreateParams.card.number.takeLast(4)))
            } else {
                callback.onError(StripeStandIn.declined())
            }
        }
    }
}
