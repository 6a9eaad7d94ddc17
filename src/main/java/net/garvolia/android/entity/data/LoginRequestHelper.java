/*
 * Stateless holder whose static getDeviceModel puts "Android " in front of the OS-reported
 * Build.MODEL.
 */
package net.garvolia.android.entity.data;

import android.os.Build;

public final class LoginRequestHelper {

    public static final LoginRequestHelper INSTANCE = new LoginRequestHelper();
    private LoginRequestHelper() {}

    public static String getDeviceModel() {
        return "Android " + Build.MODEL;
    }
}
