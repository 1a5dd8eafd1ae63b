// Stand-in for Mintegral's LogUtil (outside code): writes debug and error lines to the Android log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
