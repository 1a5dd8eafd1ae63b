/*
 * Checks WallStyleLoader's style request against a MockWebServer standing in for
 * WallUrls.STYLE_URL. It checks the query the loader builds and that each entry of style_list is
 * saved through WallStyleManager. It also checks that a second request inside the AppSetting
 * interval sends nothing, and that an empty unit id is left out of the query.
 */
package com.mintegral.msdk.appwall.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mintegral.msdk.appwall.WallUrls;
import com.mintegral.msdk.appwall.style.WallStyleManager;
import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.setting.AppSetting;
import com.mintegral.msdk.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WallStyleLoaderTest {
    private final MockWebServer server = new MockWebServer();
    private final WallStyleLoader loader = new WallStyleLoader(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        WallUrls.STYLE_URL = server.url("/style").toString();
        // Set for each test and cleared to null in tearDown, so the value does not carry into
        // other tests.
        a.d().setAppId("app1");
    }

    @After
    public void tearDown() throws Exception {
        a.d().setAppId(null);
        server.shutdown();
    }

    @Test
    public void savesEachReturnedStyleAndSkipsInsideTheInterval() throws Exception {
        // Gives app1 a setting built with 3600; the second request below, made at once, must fall
        // inside it.
        SettingManager.setAppSetting("app1", new AppSetting(3600));
        server.enqueue(new MockResponse().setBody(
                "{\"style_list\":[{\"unit_id\":\"u1\",\"landing_mode\":1},{\"unit_id\":\"u2\",\"landing_mode\":3}]}"));
        loader.requestStyles("app1", "key1", "u1");

        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/style", url.encodedPath());
        assertEquals("app1", url.queryParameter("app_id"));
        assertEquals("u1", url.queryParameter("unit_id"));
        // The sign is the MD5 of app id and key joined with nothing between them, here "app1key1".
        assertEquals(CommonMD5.getMD5("app1key1"), url.queryParameter("sign"));
        // Polls up to 500 times, 10 ms apart, running main-looper tasks each time, until u2's
        // landing mode is 3; that is about five seconds at most.
        for (int i = 0; i < 500 && WallStyleManager.getStyle("app1", "u2").getLandingMode() != 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, WallStyleManager.getStyle("app1", "u2").getLandingMode());
        // Both list entries are saved, not only the requested unit u1.
        assertEquals(1, WallStyleManager.getStyle("app1", "u1").getLandingMode());

        loader.requestStyles("app1", "key1", "u1");
        // No second request reaches the server within 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anEmptyUnitIsLeftOutOfTheRequest() throws Exception {
        // The {} body carries no style_list.
        server.enqueue(new MockResponse().setBody("{}"));
        loader.requestStyles("app2", "key2", "");

        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("app2", url.queryParameter("app_id"));
        // An empty unit id gives no unit_id parameter at all, rather than an empty one.
        assertNull(url.queryParameter("unit_id"));
    }
}
