/*
 * Sends a GET to a URL through the MoatAnalyticsNetworkBridge wrappers and returns the start of
 * the response body as text in an Optional. fetchUrl opens, configures and connects the
 * connection. It treats a status of 400 or more as no result, and otherwise passes the input
 * stream to readStream, which decodes it as UTF-8 in chunks of up to 256 characters. Any
 * IOException, including a MalformedURLException from the URL constructor, becomes
 * Optional.empty(); other runtime exceptions reach the caller.
 */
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
     * The loop ends when a read returns 0 or -1, or when the running total reaches 1024 characters
     * (characters, not bytes). The check runs after appending, so the result can be longer. For
     * example, reads of 200, 256, 256, 256 and 256 give totals of 200, 456, 712, 968 and 1224, and
     * 1224 characters are returned.
     */
    private static String readStream(final InputStream inputStream) throws IOException {
        final char[] buffer = new char[256];
        final StringBuilder sb = new StringBuilder();
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        int total = 0;
        while (true) {
            final int read = inputStreamReader.read(buffer, 0, 256);
            if (read <= 0) {
                break;
            }
            total += read;
            sb.append(buffer, 0, read);
            // stop once about 1 KB has been read
            if (total >= 1024) {
                break;
            }
        }
        return sb.toString();
    }

    static Optional<String> fetchUrl(final String spec) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            try {
                connection = (HttpURLConnection) MoatAnalyticsNetworkBridge.urlOpenConnection(new URL(spec));
                connection.setUseCaches(false);
                // Timeouts are in milliseconds: 10 s to read and 15 s to connect, and each
                // surfaces as an IOException.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                MoatAnalyticsNetworkBridge.urlConnectionConnect(connection);
                // An error status such as 404 or 500 returns empty without reading the body, but
                // the finally block still disconnects.
                if (MoatAnalyticsNetworkBridge.httpUrlConnectionGetResponseCode(connection) >= 400) {
                    return Optional.empty();
                }
                inputStream = MoatAnalyticsNetworkBridge.urlConnectionGetInputStream(connection);
                return Optional.of(readStream(inputStream));
            }
            finally {
                // Closes the stream and disconnects on every path; close errors are ignored so the
                // result already built is still returned.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ignored) {}
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }catch (final IOException e) {
            return Optional.empty();
        }
    }
}
