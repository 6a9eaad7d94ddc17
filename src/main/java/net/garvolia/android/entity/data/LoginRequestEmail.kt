package net.garvolia.android.entity.data

import android.os.Build

import com.google.gson.annotations.SerializedName

/**
 * The same shape as LoginRequestFB with email and password in place of the token.
 */
class LoginRequestEmail(
    @SerializedName("email")
    private val email: String,
    @SerializedName("password")
    private val password: String,
    @SerializedName("device_model")
    private val deviceModel: String? = LoginRequestHelper.getDeviceModel(),
    @SerializedName("nyx_version")
    private val nyxVersion: String? = "3.16.1",
    @SerializedName("os_version")
    private val osVersion: String? = Build.VERSION.SDK_INT.toString(),
    @SerializedName("auth_type")
    private val authType: String = "jwt",
    @SerializedName("fcm_token")
    val fcmToken: String?
)
