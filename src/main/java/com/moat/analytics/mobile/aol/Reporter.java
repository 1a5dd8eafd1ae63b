package com.moat.analytics.mobile.aol;

import android.util.Log;

/**
 * Records an exception that the SDK caught, so that a failure inside it never reaches the app.
 */
final class Reporter {
    private Reporter() {
    }

    static void report(final Exception e) {
        // Logged at ERROR with the full stack trace. Nothing is rethrown.
        MoatLog.log(Log.ERROR, "Reporter", null, "Caught exception: " + Log.getStackTraceString(e));
    }
}
