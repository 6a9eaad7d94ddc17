/*
 * Gson maps the JSON strings "success" and "sca_required" onto these two outcomes.
 */
package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

public enum SCAResponseStatus {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("sca_required")
    SCA_REQUIRED;

}
