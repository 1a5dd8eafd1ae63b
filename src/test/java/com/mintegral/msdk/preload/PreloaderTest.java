/*
 * Checks the two Preloader.preload overloads. The one taking an int and an AdMobClickListener
 * passes its arguments on, and they are recorded in a.preloads. The one taking only a parameter
 * map sends a style request to WallUrls.STYLE_URL, built from the map's app_id, app_key and
 * unit_id.
 */
package com.mintegral.msdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mintegral.msdk.appwall.WallUrls;
import com.mintegral.msdk.mtgnative.e.a;
import com.mintegral.msdk.out.AdMobClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PreloaderTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void nativePreloadReachesTheNativeLoader() {
        Map<String, Object> params = new HashMap<>();
        AdMobClickListener listener = new AdMobClickListener() {
        };
        // preloads is static, so it is cleared first to count only this call.
        a.preloads.clear();
        Preloader.preload(params, 3, listener);
        assertEquals(1, a.preloads.size());
        // The entry is an array holding the map, the int and the listener in that order, each
        // passed on as given.
        assertSame(params, a.preloads.get(0)[0]);
        assertEquals(3, a.preloads.get(0)[1]);
        assertSame(listener, a.preloads.get(0)[2]);
    }

    @Test
    public void wallPreloadRequestsTheWallStyles() throws Exception {
        WallUrls.STYLE_URL = server.url("/style").toString();
        // One response is queued for the single style request.
        server.enqueue(new MockResponse().setBody("{}"));
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", "pre1");
        params.put("app_key", "k");
        // unit_id is an Integer here, and the request carries it as the string "7".
        params.put("unit_id", 7);
        Preloader.preload(params);
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("pre1", url.queryParameter("app_id"));
        assertEquals("7", url.queryParameter("unit_id"));
    }
}
