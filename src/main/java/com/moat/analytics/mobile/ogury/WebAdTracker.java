package com.moat.analytics.mobile.ogury;

import com.moat.analytics.mobile.aol.JavaScriptBridge;

/**
 * Tracks the ad in one WebView through its JavaScriptBridge.
 */
public final class WebAdTracker {
    private final JavaScriptBridge bridge;

    WebAdTracker(final JavaScriptBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * A repeat call is ignored while the bridge runs, and stopTracking may be called any number of
     * times.
     */
    public void startTracking() {
        this.bridge.start();
    }

    public void stopTracking() {
        this.bridge.stop();
    }
}
