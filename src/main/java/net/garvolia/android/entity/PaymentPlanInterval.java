/*
 * Billing intervals for payment plans, which Gson maps from the lowercase strings day, week, month
 * and year.
 */
package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

public enum PaymentPlanInterval {
    @SerializedName("day")
    DAY("day"),

    @SerializedName("week")
    WEEK("WEEK"),

    @SerializedName("month")
    MONTH("month"),

    @SerializedName("year")
    YEAR("year");

    private final String key;

    PaymentPlanInterval(String key) {
        this.key = key;
    }
}
