/*
 * Wraps Moat viewability measurement for one ad WebView. startAnalytics starts the library with
 * the Application. bindWebView creates a tracker for a WebView and stores it. startTracking2 and
 * stopTracking2 then forward to that tracker and do nothing while none is stored. Each library
 * call goes through a static wrapper that logs the call and returns early when SafeDK reports the
 * Moat SDK disabled. Otherwise the wrapper times the call with StartTimeStats, between
 * startMeasure and stopMeasure.
 */
package io.presage.tracking;

import android.app.Application;
import android.webkit.WebView;

import com.moat.analytics.mobile.ogury.MoatAnalytics;
import com.moat.analytics.mobile.ogury.MoatFactory;
import com.moat.analytics.mobile.ogury.WebAdTracker;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class MoatViewabilityTracker {
    /**
     * Null until bindWebView runs, and still null if it ran while the Moat SDK was disabled; a
     * second bind overwrites it without stopping the previous tracker.
     */
    private WebAdTracker webAdTracker;

    public static void startAnalytics(Application application) {
        // When disabled, getMoatAnalytics yields null, but startMoatAnalytics checks the same flag
        // and returns before it dereferences that null.
        startMoatAnalytics(getMoatAnalytics(), application);
    }

    public final void bindWebView(WebView webView) {
        // With the SDK disabled, createMoatFactory returns null and createWebAdTracker returns
        // null before touching the factory, so the field ends up null and the start and stop
        // methods become no-ops.
        this.webAdTracker = createWebAdTracker(createMoatFactory(), webView);
    }

    public final void startTracking2() {
        // The field is read once into a local, so the null check and the call act on the same
        // reference.
        WebAdTracker webAdTracker = this.webAdTracker;
        if (webAdTracker != null) {
            startWebAdTracking(webAdTracker);
        }
    }

    public final void stopTracking2() {
        WebAdTracker webAdTracker = this.webAdTracker;
        if (webAdTracker != null) {
            stopWebAdTracking(webAdTracker);
        }
    }

    // The wrappers below are SafeDK-instrumented: they do nothing (or return null) while the SDK is disabled
    public static MoatAnalytics getMoatAnalytics() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/ogury/MoatAnalytics;->getInstance()Lcom/moat/analytics/mobile/ogury/MoatAnalytics;");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        // The measurement is keyed by package name and the call's signature string; stopMeasure
        // gets the same signature string to close the matching startMeasure.
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/ogury/MoatAnalytics;->getInstance()Lcom/moat/analytics/mobile/ogury/MoatAnalytics;");
        MoatAnalytics analytics = MoatAnalytics.getInstance();
        stats.stopMeasure("Lcom/moat/analytics/mobile/ogury/MoatAnalytics;->getInstance()Lcom/moat/analytics/mobile/ogury/MoatAnalytics;");
        return analytics;
    }

    public static void startMoatAnalytics(MoatAnalytics analytics, Application application) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/ogury/MoatAnalytics;->start(Landroid/app/Application;)V");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/ogury/MoatAnalytics;->start(Landroid/app/Application;)V");
        // Unlike the other wrappers' targets, analytics is a parameter here, so a caller passing
        // it directly must supply a non-null value when the SDK is enabled.
        analytics.start(application);
        stats.stopMeasure("Lcom/moat/analytics/mobile/ogury/MoatAnalytics;->start(Landroid/app/Application;)V");
    }

    public static WebAdTracker createWebAdTracker(MoatFactory factory, WebView webView) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/ogury/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/moat/analytics/mobile/ogury/WebAdTracker;");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/ogury/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/moat/analytics/mobile/ogury/WebAdTracker;");
        // The factory is used only on the enabled path, where createMoatFactory has returned a
        // real instance rather than null.
        WebAdTracker tracker = factory.createWebAdTracker(webView);
        stats.stopMeasure("Lcom/moat/analytics/mobile/ogury/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/moat/analytics/mobile/ogury/WebAdTracker;");
        return tracker;
    }

    public static MoatFactory createMoatFactory() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/ogury/MoatFactory;->create()Lcom/moat/analytics/mobile/ogury/MoatFactory;");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/ogury/MoatFactory;->create()Lcom/moat/analytics/mobile/ogury/MoatFactory;");
        MoatFactory factory = MoatFactory.create();
        stats.stopMeasure("Lcom/moat/analytics/mobile/ogury/MoatFactory;->create()Lcom/moat/analytics/mobile/ogury/MoatFactory;");
        return factory;
    }

    /**
     * Called from startTracking2 only after its null check, so tracker is non-null on that path.
     */
    public static void startWebAdTracking(WebAdTracker tracker) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/ogury/WebAdTracker;->startTracking()V");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics", "Lcom/moat/analytics/mobile/ogury/WebAdTracker;->startTracking()V");
        tracker.startTracking();
        stats.stopMeasure("Lcom/moat/analytics/mobile/ogury/WebAdTracker;->startTracking()V");
    }

    /**
     * As with startWebAdTracking, stopTracking2 reaches this only with a bound, non-null tracker.
     */
    public static void stopWebAdTracking(WebAdTracker tracker) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/ogury/WebAdTracker;->stopTracking()V");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics", "Lcom/moat/analytics/mobile/ogury/WebAdTracker;->stopTracking()V");
        tracker.stopTracking();
        stats.stopMeasure("Lcom/moat/analytics/mobile/ogury/WebAdTracker;->stopTracking()V");
    }
}
