// Stand-in for the Stripe SDK's models (com.stripe.android.model), because the real SDK needs artifacts
// that no registry reachable here serves, and it is a billing service. Plain holders of what the card
// form entered and what the server handed back.
package com.stripe.android.model

class PaymentMethod(val id: String?)

class PaymentMethodCreateParams private constructor(val card: Card) {

    /** A card as entered: digits only, a month 1 to 12 and a four-digit year. */
    class Card(val number: String, val expiryMonth: Int, val expiryYear: Int, val cvc: String)

    companion object {
        fun create(card: Card, billingDetails: Any?, metadata: Map<String, String>?) = PaymentMethodCreateParams(card)
    }
}

class ConfirmSetupIntentParams private constructor(
    val paymentMethodCreateParams: PaymentMethodCreateParams,
    val clientSecret: String
) {
    companion object {
        fun create(paymentMethodCreateParams: PaymentMethodCreateParams, clientSecret: String) =
            ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret)
    }
}

class ConfirmPaymentIntentParams private constructor(val clientSecret: String) {
    companion object {
        fun create(clientSecret: String) = ConfirmPaymentIntentParams(clientSecret)
    }
}
