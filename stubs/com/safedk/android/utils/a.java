// Stand-in for SafeDK's device helper (outside code): tells whether the device is low on memory.
package com.safedk.android.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class a {
    private a() {
    }

    public static boolean b(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }
}
