package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * How often a perk's uses reset. NEVER marks a perk whose uses do not come back.
 */
public enum PerkIntervalReset {
    @SerializedName("day")
    DAY,

    @SerializedName("week")
    WEEK,

    @SerializedName("month")
    MONTH,

    @SerializedName("year")
    YEAR,

    @SerializedName("never")
    NEVER
}
