// Stand-in for SafeDK's entry point (outside code): knows the application's context, which it
// learns from the running application the first time it is asked.
package com.safedk.android;

import android.app.ActivityThread;
import android.content.Context;

public class SafeDK {
    private static final SafeDK instance = new SafeDK();

    private volatile Context applicationContext;

    public static SafeDK getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        if (applicationContext == null) {
            applicationContext = ActivityThread.currentApplication();
        }
        return applicationContext;
    }
}
