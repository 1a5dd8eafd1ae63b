package com.moat.analytics.mobile.ogury;

import android.app.Application;
import android.util.Log;

/**
 * The analytics SDK's entry point: started once per process with the app's Application.
 */
public final class MoatAnalytics {
    private static final MoatAnalytics instance = new MoatAnalytics();

    private boolean started;

    private MoatAnalytics() {
    }

    public static MoatAnalytics getInstance() {
        return instance;
    }

    /** Starts the SDK; later calls are ignored. */
    public synchronized void start(final Application application) {
        // Because the method is synchronized, only the first of several concurrent calls sees
        // started as false.
        if (this.started) {
            Log.d("MoatAnalytics", "Already started");
            return;
        }
        this.started = true;
        Log.d("MoatAnalytics", "Started for " + application.getPackageName());
    }
}
