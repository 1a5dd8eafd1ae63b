// Stand-in for SafeDK's WebView bridge (outside code): loads the URL it wraps.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public final class VoodooAdsNetworkBridge {
    private VoodooAdsNetworkBridge() {
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
