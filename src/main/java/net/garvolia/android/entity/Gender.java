package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson uses the lowercase serialized names; parcels store the constant name.
 */
public enum Gender {
    @SerializedName("male")
    MALE,

    @SerializedName("female")
    FEMALE
}
