// Stand-in for Mintegral's short-named SDK controller (outside code): the running application's
// context and the app id the SDK runs under.
package com.mintegral.msdk.base.controller;

import android.app.ActivityThread;
import android.content.Context;

public class a {
    private static final a instance = new a();

    private volatile String appId;

    public static a d() {
        return instance;
    }

    public Context i() {
        return ActivityThread.currentApplication();
    }

    public String k() {
        return appId;
    }

    /** Sets the app id that the SDK was initialised with. */
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
