/*
 * Checks RedirectFollower against a dispatcher that serves a chain of redirects, recording the
 * listener's hop list and final status in resolved. Following every hop lists all four URLs with
 * code 200. A limit of 2 stops after two requests, listing the three URLs seen and reporting 0.
 */
package com.obsadex.redirect;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RedirectFollowerTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Object> resolved = new ArrayList<>();

    @Before
    public void setUp() {
        // /a -> /b -> /c (absolute) -> /d, which answers 200
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    // A relative path, resolved against the server.
                    case "/a": return new MockResponse().setResponseCode(302).setHeader("Location", "/b");
                    // An absolute URL built by server.url.
                    case "/b": return new MockResponse().setResponseCode(301).setHeader("Location", server.url("/c"));
                    // A relative path without a slash, resolved against /c to /d.
                    case "/c": return new MockResponse().setResponseCode(302).setHeader("Location", "d");
                    // Any other path, /d here, answers 200 with a body.
                    default: return new MockResponse().setBody("landed");
                }
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void follow(int maxRedirects) {
        RedirectFollower follower = new RedirectFollower(url("/a"), maxRedirects);
        // The listener appends the hop list and then the code, so resolved ends up as a
        // two-element list.
        follower.setListener((urls, code) -> resolved.addAll(Arrays.asList(urls, code)));
        follower.followRedirects();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    @Test
    public void listsEveryHopAndTheFinalCode() {
        follow(5);
        assertEquals(Arrays.asList(Arrays.asList(url("/a"), url("/b"), url("/c"), url("/d")), 200), resolved);
        // One request per URL in the chain.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void stopsAfterMaxRedirectsRequests() {
        follow(2);
        // With maxRedirects 2 only /a and /b are requested; /c is listed from /b's Location but
        // never fetched, and the code is 0.
        assertEquals(Arrays.asList(Arrays.asList(url("/a"), url("/b"), url("/c")), 0), resolved);
        assertEquals(2, server.getRequestCount());
    }
}
