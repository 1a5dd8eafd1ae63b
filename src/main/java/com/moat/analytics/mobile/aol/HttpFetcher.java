package com.moat.analytics.mobile.aol;

import com.moat.analytics.mobile.aol.base.functional.Optional;
import com.safedk.android.internal.partials.MoatAnalyticsNetworkBridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpFetcher
{
    /**
     * Reads UTF-8 text in 256-char chunks and stops after the chunk that reaches 1024 chars, so at
     * most 1024 + 255 chars are kept; a read of 0 also ends the loop.
     */
    private static String readStream(final InputStream inputStream) throws IOException {
        final char[] array = new char[256];
        final StringBuilder sb = new StringBuilder();
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        int n = 0;
        while (true) {
            final int read = inputStreamReader.read(array, 0, 256);
            if (read <= 0) {
                break;
            }
            n += read;
            sb.append(array, 0, read);
            // stop once about 1 KB has been read
            if (n >= 1024) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Returns the body of a GET request, or empty on any status of 400 or more or on an
     * IOException.
     */
    static Optional<String> fetchUrl(final String spec) {
        InputStream urlConnectionGetInputStream = null;
        HttpURLConnection httpsConnection = null;
        try {
            try {
                httpsConnection = (HttpURLConnection) MoatAnalyticsNetworkBridge.urlOpenConnection(new URL(spec));
                // Caching is off so each fetch goes to the server; reads wait up to 10 s,
                // connecting up to 15 s.
                httpsConnection.setUseCaches(false);
                httpsConnection.setReadTimeout(10000);
                httpsConnection.setConnectTimeout(15000);
                httpsConnection.setRequestMethod("GET");
                httpsConnection.setDoInput(true);
                MoatAnalyticsNetworkBridge.urlConnectionConnect(httpsConnection);
                if (MoatAnalyticsNetworkBridge.httpUrlConnectionGetResponseCode(httpsConnection) >= 400) {
                    return Optional.empty();
                }
                urlConnectionGetInputStream = MoatAnalyticsNetworkBridge.urlConnectionGetInputStream(httpsConnection);
                final Optional<String> of = Optional.of(readStream(urlConnectionGetInputStream));
                return of;
            }
            finally {
                // Closes the stream and disconnects on every path; close errors are ignored so the
                // result already built is still returned.
                if (urlConnectionGetInputStream != null) {
                    try {
                        urlConnectionGetInputStream.close();
                    }
                    catch (IOException ex2) {}
                }
                if (httpsConnection != null) {
                    httpsConnection.disconnect();
                }
            }
        }catch (final IOException ex3) {
            return Optional.empty();
        }
    }
}
