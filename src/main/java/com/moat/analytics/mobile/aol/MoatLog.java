package com.moat.analytics.mobile.aol;

import android.util.Log;

/**
 * Logs a message under the SDK's tag, naming the object it is about.
 */
final class MoatLog {
    private MoatLog() {
    }

    static void log(final int priority, final String tag, final Object source, final String message) {
        // A prefix such as "[1b2c3d] " names the source by its identity hash. A null source gets
        // no prefix.
        final String prefix = (source == null) ? "" : "[" + Integer.toHexString(System.identityHashCode(source)) + "] ";
        Log.println(priority, "Moat" + tag, prefix + message);
    }
}
