// Stand-in for the Stripe SDK's PaymentLauncher (com.stripe.android.payments.paymentlauncher), because
// the real SDK needs artifacts that no registry reachable here serves, and it is a billing service. It
// answers UNPAID: every confirmation fails, unless a test sets StripeStandIn.paid.
package com.stripe.android.payments.paymentlauncher

import androidx.fragment.app.Fragment
import com.stripe.android.StripeStandIn
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams

sealed class PaymentResult {
    object Completed : PaymentResult()
    object Canceled : PaymentResult()
    class Failed(val throwable: Throwable) : PaymentResult()
}

class PaymentLauncher private constructor(
    private val fragment: Fragment,
    private val callback: (PaymentResult) -> Unit
) {
    fun confirm(params: ConfirmPaymentIntentParams) = answer()

    fun confirm(params: ConfirmSetupIntentParams) = answer()

    private fun answer() = StripeStandIn.post {
        // Like an activity result, the answer is dropped once the fragment is gone.
        if (fragment.isAdded) {
            callback(if (StripeStandIn.paid) PaymentResult.Completed else PaymentResult.Failed(StripeStandIn.declined()))
        }
    }

    companion object {
        fun create(
            fragment: Fragment,
            publishableKey: String,
            stripeAccountId: String?,
            callback: (PaymentResult) -> Unit
        ) = PaymentLauncher(fragment, callback)
    }
}
