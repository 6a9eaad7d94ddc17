/*
 * Gson reads the snake_case status strings requires_confirmation, requires_action and succeeded
 * into these three constants.
 */
package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

public enum SCAStatus {
    @SerializedName("requires_confirmation")
    REQUIRES_CONFIRMATION,

    @SerializedName("requires_action")
    REQUIRES_ACTION,

    @SerializedName("succeeded")
    SUCCEEDED;

}
