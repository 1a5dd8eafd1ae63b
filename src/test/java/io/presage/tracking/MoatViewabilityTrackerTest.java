/*
 * Exercises a viewability tracker and its one-time analytics start under Robolectric. The start is
 * logged under one tag, and a tracker registers receivers and runs JavaScript only once bound to a
 * WebView. A bind made while DexBridge has the SDK disabled has no effect. The After hook
 * re-enables the SDK so that a failing test cannot leave it off for the next one.
 */
package io.presage.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoatViewabilityTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void enableSdk() {
        DexBridge.setSDKEnabled("com.moat.analytics", true);
    }

    private int receivers() {
        // The bridge's own receivers, beside any that the framework registers.
        return (int) shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getName().startsWith("com.moat")).count();
    }

    @Test
    public void startsAnalyticsOnce() {
        MoatViewabilityTracker.startAnalytics(app);
        // The second call does not start again: exactly two log lines are expected, the start
        // message with the package name and then the already-started one.
        MoatViewabilityTracker.startAnalytics(app);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MoatAnalytics");
        assertEquals(2, logs.size());
        assertEquals("Started for " + app.getPackageName(), logs.get(0).msg);
        assertEquals("Already started", logs.get(1).msg);
    }

    @Test
    public void boundTrackerStartsAndStopsTracking() {
        WebView webView = new WebView(app);
        MoatViewabilityTracker tracker = new MoatViewabilityTracker();
        tracker.bindWebView(webView);
        tracker.startTracking2();
        // The main looper is drained first, so any work the start posted there has run before the
        // receivers are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, receivers());
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());
        // Stopping unregisters both receivers, bringing the count back to 0.
        tracker.stopTracking2();
        assertEquals(0, receivers());
    }

    @Test
    public void unboundTrackerDoesNothing() {
        MoatViewabilityTracker tracker = new MoatViewabilityTracker();
        // Start and stop before any bind must register nothing.
        tracker.startTracking2();
        tracker.stopTracking2();
        // A bind made while the SDK is disabled has no lasting effect: after re-enabling, start
        // still registers no receivers.
        DexBridge.setSDKEnabled("com.moat.analytics", false);
        tracker.bindWebView(new WebView(app));
        DexBridge.setSDKEnabled("com.moat.analytics", true);
        tracker.startTracking2();
        assertEquals(0, receivers());
    }
}
