// Stand-in for Mintegral's short-named log helper (outside code): writes to the Android log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public final class i {
    private i() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void c(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
