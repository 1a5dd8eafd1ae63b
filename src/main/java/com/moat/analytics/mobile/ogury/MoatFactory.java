/*
 * Creates WebAdTracker instances, each wrapping a new JavaScriptBridge bound to the given WebView;
 * tracking starts when startTracking is called.
 */
package com.moat.analytics.mobile.ogury;

import android.webkit.WebView;

import com.moat.analytics.mobile.aol.JavaScriptBridge;

/**
 * Makes the trackers of the analytics SDK.
 */
public final class MoatFactory {
    private MoatFactory() {
    }

    public static MoatFactory create() {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(final WebView webView) {
        return new WebAdTracker(new JavaScriptBridge(webView));
    }
}
