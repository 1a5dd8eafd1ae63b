/*
 * Drives JavaScriptBridge on a Robolectric WebView by feeding values to the callback of each
 * evaluated script and by advancing the main looper by INTERVAL_MS. The tests check how script
 * results move bridgeConnected, attempts and adFound, and when DETECTED_SCRIPT is run. They also
 * check when the bridge's two receivers from com.moat packages are registered and removed,
 * including through TimeoutReceiver and BridgeReceiver. The @After method turns the SDK back on in
 * DexBridge after a test switches it off.
 */
package com.moat.analytics.mobile.aol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WebView webView = new WebView(app);
    private final JavaScriptBridge bridge = new JavaScriptBridge(webView);

    @After
    public void enableSdk() {
        DexBridge.setSDKEnabled("com.moat.analytics", true);
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private ValueCallback<String> lastCallback() {
        // Fails unless the last script was the detection script, so a callback from any other
        // script is never used.
        assertEquals(JavaScriptBridge.DETECTION_SCRIPT, lastScript());
        return shadowOf(webView).getLastEvaluatedJavascriptCallback();
    }

    private int receivers() {
        // The bridge's own receivers, beside any that the framework registers.
        return (int) shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getName().startsWith("com.moat")).count();
    }

    @Test
    public void scriptValuesDriveTheBridge() {
        bridge.start();
        // Runs whatever start posted to the main looper, without moving the clock.
        idleFor(0);
        ValueCallback<String> callback = lastCallback();
        // null and "null" leave the bridge unconnected, while "false" and even "odd" connect it;
        // attempts reads 3 after these four results.
        callback.onReceiveValue(null);
        callback.onReceiveValue("null");
        assertFalse(bridge.bridgeConnected);
        callback.onReceiveValue("false");
        callback.onReceiveValue("odd");
        assertTrue(bridge.bridgeConnected);
        assertEquals(3, bridge.attempts);

        // "true" marks an ad as found and evaluates DETECTED_SCRIPT.
        callback.onReceiveValue("true");
        assertTrue(bridge.adFound);
        assertEquals(JavaScriptBridge.DETECTED_SCRIPT, lastScript());
        // The scheduled check evaluates the script again; a later "true" does not detect twice.
        idleFor(JavaScriptBridge.INTERVAL_MS);
        lastCallback().onReceiveValue("true");
        assertEquals(JavaScriptBridge.DETECTION_SCRIPT, lastScript());
        // Checks keep running after the ad is found.
        idleFor(JavaScriptBridge.INTERVAL_MS);
        assertEquals(JavaScriptBridge.DETECTION_SCRIPT, lastScript());

        // Starting from 149, a "false" result leaves both receivers registered, and a following
        // null removes them, with attempts ending at 151.
        bridge.attempts = 149;
        lastCallback().onReceiveValue("false");
        assertEquals(2, receivers());
        lastCallback().onReceiveValue(null);
        assertEquals(0, receivers());
        assertEquals(151, bridge.attempts);
    }

    @Test
    public void receiversRetryAndTimeOut() {
        bridge.start();
        idleFor(0);
        ValueCallback<String> first = lastCallback();
        // Advancing one interval evaluates the script again with a new callback.
        idleFor(JavaScriptBridge.INTERVAL_MS);
        assertNotSame(first, lastCallback());

        TimeoutReceiver timeoutReceiver = new TimeoutReceiver(bridge);
        // With the start 29 seconds back, the timeout receiver keeps both receivers.
        bridge.startTime = System.currentTimeMillis() - 29000L;
        timeoutReceiver.onReceive(app, new Intent());
        assertEquals(2, receivers());
        // At 31 seconds with the SDK off, the receiver still changes nothing; once the SDK is back
        // on, the same call removes both receivers.
        bridge.startTime -= 2000L;
        DexBridge.setSDKEnabled("com.moat.analytics", false);
        timeoutReceiver.onReceive(app, new Intent());
        assertEquals(2, receivers());
        DexBridge.setSDKEnabled("com.moat.analytics", true);
        timeoutReceiver.onReceive(app, new Intent());
        assertEquals(0, receivers());
    }

    @Test
    public void bridgeReceiverChecksAndFoundAdDoesNotTimeOut() {
        bridge.start();
        idleFor(0);
        lastCallback().onReceiveValue("true");
        // A start time of 0 lies far in the past, yet with an ad found the scheduled check leaves
        // both receivers registered.
        bridge.startTime = 0L;
        idleFor(JavaScriptBridge.INTERVAL_MS);
        assertEquals(2, receivers());
        // BridgeReceiver makes the bridge evaluate the detection script again.
        new BridgeReceiver(bridge).onReceive(app, new Intent());
        assertEquals(JavaScriptBridge.DETECTION_SCRIPT, lastScript());
    }
}
