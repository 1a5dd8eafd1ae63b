// Stand-in for SafeDK's network bridge (outside code): performs each URL connection call it wraps.
package com.safedk.android.internal.partials;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class MoatAnalyticsNetworkBridge {
    private MoatAnalyticsNetworkBridge() {
    }

    public static URLConnection urlOpenConnection(URL url) throws IOException {
        return url.openConnection();
    }

    public static void urlConnectionConnect(URLConnection connection) throws IOException {
        connection.connect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
