/*
 * Reports the device's model name, read from android.os.Build.MODEL.
 */
package com.fyber.inneractive.sdk.util;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
