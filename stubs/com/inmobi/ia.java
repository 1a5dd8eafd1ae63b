// Stand-in for InMobi's logger (ad service internals, not rebuilt): a global log level and a log
// call that writes to logcat when that level lets the message's level through.
package com.inmobi;

import android.util.Log;

public final class ia {
    private static final int NONE = 0;
    private static final int DEBUG = 2;

    /** The global log level; starts at none. */
    public static int a = NONE;

    /** The log levels (Java code outside names this class through an import of com.inmobi.ia.a). */
    public static final class a {
        public static final int a = NONE;
        public static final int c = DEBUG;
    }

    public static void a(int level, String tag, String message) {
        if (level != NONE && level <= a) {
            Log.d(tag, message);
        }
    }
}
