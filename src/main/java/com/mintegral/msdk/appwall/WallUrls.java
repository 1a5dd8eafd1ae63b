package com.mintegral.msdk.appwall;

/**
 * Server addresses of the app wall. Each is a setting: the system property named beside it, or an
 * assignment before use, points it at a server.
 */
public final class WallUrls {
    /** Address of the wall style request (system property "mintegral.style_url"). */
    public static String STYLE_URL = System.getProperty("mintegral.style_url", "http://localhost:8080/appwall/setting");

    /**
     * Private, because the class only holds static settings.
     */
    private WallUrls() {
    }
}
