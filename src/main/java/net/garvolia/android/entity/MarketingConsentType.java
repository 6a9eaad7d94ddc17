/*
 * Marketing consent channels, which Gson reads and writes as "email" or "sms"; each key repeats
 * its annotation.
 */
package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

public enum MarketingConsentType {
    @SerializedName("email")
    EMAIL("email"),

    @SerializedName("sms")
    SMS("sms");

    private final String key;

    MarketingConsentType(String key) {
        this.key = key;
    }

}
