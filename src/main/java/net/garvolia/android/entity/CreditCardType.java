/*
 * Lists card brands that Gson deserializes from lowercase JSON strings, with UNKNOWN as its own
 * named value.
 */
package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

public enum CreditCardType {
    @SerializedName("visa")
    VISA,

    @SerializedName("mastercard")
    MASTERCARD,

    @SerializedName("amex")
    AMEX,

    @SerializedName("diners")
    DINERS,

    @SerializedName("jcb")
    JCB,

    @SerializedName("discover")
    DISCOVER,

    /**
     * Gson reads either listed spelling into UNIONPAY but writes only the primary value.
     */
    @SerializedName(value = "ubionpay", alternate = {"unionpay"})
    UNIONPAY,

    @SerializedName("unknown")
    UNKNOWN;
}
