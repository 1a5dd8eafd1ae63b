// Stand-in for Mintegral's SdkController (outside code): the host package and the app id, read from
// the short-named controller a.
package com.mintegral.msdk.base.controller;

public class SdkController {
    private static final SdkController instance = new SdkController();

    public static SdkController getInstance() {
        return instance;
    }

    public String getPackageName() {
        return a.d().i().getPackageName();
    }

    public String getAppId() {
        return a.d().k();
    }
}
