/*
 * Checks HttpFetcher.fetchUrl against a MockWebServer rule. A short body comes back whole, a
 * 5000-character body is cut to between 1024 and 1279 characters, and an error status or a closed
 * server gives an empty result.
 */
package com.moat.analytics.mobile.aol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;

public class HttpFetcherTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void readsAboutOneKilobyteOfTheBody() {
        server.enqueue(new MockResponse().setBody("{\"on\":true}"));
        assertEquals("{\"on\":true}", HttpFetcher.fetchUrl(server.url("/a").toString()).get());
        server.enqueue(new MockResponse().setBody("x".repeat(5000)));
        int length = HttpFetcher.fetchUrl(server.url("/b").toString()).get().length();
        // The range allows some slack above 1024 rather than requiring an exact length.
        assertTrue(length >= 1024 && length < 1280);
    }

    @Test
    public void emptyOnErrorStatusAndRefusedConnection() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        assertFalse(HttpFetcher.fetchUrl(server.url("/a").toString()).isPresent());
        String url = server.url("/b").toString();
        // Shutting the server down first makes the connection to the saved URL fail.
        server.shutdown();
        assertFalse(HttpFetcher.fetchUrl(url).isPresent());
    }
}
