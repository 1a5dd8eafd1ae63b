/*
 * Points CommonConst.REPORT_URL at a MockWebServer and checks the form-encoded POST bodies that
 * AppWallReporter sends for impressions, clicks, closes and generic events. It also checks that a
 * reporter built with a null context sends nothing. Requests may arrive in any order, so each
 * recorded body is keyed by its JSON action before comparison.
 */
package com.mintegral.msdk.appwall.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mintegral.msdk.base.common.CommonConst;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppWallReporterTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // server.url starts the server, so the reporter in each test posts to that test's own
        // port.
        CommonConst.REPORT_URL = server.url("/report").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eachReportPostsItsEventDataToTheReportUrl() throws Exception {
        // One queued response per report call.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }
        AppWallReporter reporter = new AppWallReporter(RuntimeEnvironment.getApplication());
        reporter.reportImpression("app1", "unit1");
        reporter.reportClick("unit2", "app2");
        reporter.reportClose("app3", "unit3");
        reporter.reportEvent("shown", "tab", "tok");

        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            // Waits up to five seconds per request rather than assuming the reports were sent
            // before the calls returned.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("POST /report HTTP/1.1", request.getRequestLine());
            Map<String, String> form = new HashMap<>();
            // Splits the body into key=value pairs; the limit of 2 keeps any '=' inside a value,
            // and each value is URL-decoded.
            for (String pair : request.getBody().readUtf8().split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            assertEquals("event", form.get("key"));
            // Keyed by action, so the checks below do not depend on arrival order.
            data.put(new JSONObject(form.get("data")).getString("action"), form.get("data"));
        }
        // The expected strings fix key order and labels: impression and click carry the label
        // entrance, while close carries wall.
        assertEquals("{\"category\":\"appwall\",\"action\":\"impression\",\"label\":\"entrance\",\"value\":{\"unit_id\":\"unit1\",\"app_id\":\"app1\"}}", data.get("impression"));
        // reportClick takes the unit first and the app second, the reverse of reportImpression and
        // reportClose, yet unit2 and app2 still land in the right fields.
        assertEquals("{\"category\":\"appwall\",\"action\":\"click\",\"label\":\"entrance\",\"value\":{\"unit_id\":\"unit2\",\"app_id\":\"app2\"}}", data.get("click"));
        assertEquals("{\"category\":\"appwall\",\"action\":\"close\",\"label\":\"wall\",\"value\":{\"unit_id\":\"unit3\",\"app_id\":\"app3\"}}", data.get("close"));
        // reportEvent's first argument becomes value and its second becomes action; the third,
        // tok, appears nowhere in the data.
        assertEquals("{\"category\":\"appwall\",\"action\":\"tab\",\"value\":\"shown\",\"label\":\"wall\"}", data.get("tab"));
    }

    @Test
    public void nothingIsSentWithoutAContext() throws Exception {
        AppWallReporter reporter = new AppWallReporter(null);
        reporter.reportImpression("app1", "unit1");
        reporter.reportClick("unit2", "app2");
        reporter.reportClose("app3", "unit3");
        reporter.reportEvent("shown", "tab", "tok");
        // Waits 300 ms for a request that must not come.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
