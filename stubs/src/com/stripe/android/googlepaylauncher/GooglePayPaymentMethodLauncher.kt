// Stand-in for the Stripe SDK's Google Pay launcher (com.stripe.android.googlepaylauncher), because the
// real SDK needs Google Pay and artifacts that no registry reachable here serves, and it is a billing
// service. It answers UNPAID: Google Pay is not ready and presenting it fails, unless a test sets
// StripeStandIn.paid (then it is ready and completes with payment method "pm_stand_in_google_pay").
package com.stripe.android.googlepaylauncher

import androidx.fragment.app.Fragment
import com.stripe.android.StripeStandIn
import com.stripe.android.model.PaymentMethod

enum class GooglePayEnvironment { Production }

class GooglePayPaymentMethodLauncher(
    private val fragment: Fragment,
    config: Config,
    readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback
) {
    data class Config(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String
    )

    sealed class Result {
        class Completed(val paymentMethod: PaymentMethod) : Result()
        class Failed(val error: Throwable) : Result()
        object Canceled : Result()
    }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    init {
        StripeStandIn.post { if (fragment.isAdded) readyCallback.onReady(StripeStandIn.paid) }
    }

    fun present(currencyCode: String, amount: Int) = StripeStandIn.post {
        if (fragment.isAdded) {
            resultCallback.onResult(
                if (StripeStandIn.paid) Result.Completed(PaymentMethod("pm_stand_in_google_pay"))
                else Result.Failed(IllegalStateException("Google Pay is not available."))
            )
        }
    }
}
