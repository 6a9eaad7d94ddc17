package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Stripe subscription states, by their snake_case serialized names; parcels store the constant
 * name.
 */
public enum SubscriptionStatus {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("trialing")
    TRIALING,

    @SerializedName("past_due")
    PAST_DUE,

    @SerializedName("unpaid")
    UNPAID,

    @SerializedName("canceled")
    CANCELED,

    @SerializedName("incomplete")
    INCOMPLETE,

    @SerializedName("incomplete_expired")
    INCOMPLETE_EXPIRED,

    @SerializedName("paused")
    PAUSED
}
