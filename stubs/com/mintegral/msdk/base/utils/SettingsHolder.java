// Stand-in for Mintegral's SettingsHolder log calls (outside code): writes to the Android log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public final class SettingsHolder {
    private SettingsHolder() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
