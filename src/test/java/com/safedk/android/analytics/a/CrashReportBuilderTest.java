/*
 * Tests how a crash report builder picks the stack frame that a crash is blamed on, and the JSON
 * it writes from that choice. Each throwable is built by hand with a set trace. findOriginFrame's
 * result is checked for package, frame and index, and buildReport's object is checked for its SDK,
 * SDK_UID, CAUSE, STACK_TRACE, BUILD, version and session keys.
 */
package com.safedk.android.analytics.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braritix.armyclash.UnityPlayerActivity;
import com.fyber.inneractive.sdk.banner.layout.VideoPlayerView2;
import com.google.android.exoplayer2.upstream.DummyDataSource;
import com.safedk.android.SafeDK;
import com.safedk.android.utils.SdksMapping;

import io.voodoo.ads.sdk.service.cache.SdkConfig;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportBuilderTest {
    /**
     * An anonymous subclass with no members, on which every test calls findOriginFrame and
     * buildReport.
     */
    private final b builder = new b() { };

    private static StackTraceElement frame(String className, String method, String file) {
        return new StackTraceElement(className, method, file, 10);
    }

    /**
     * Lets a test fix both the trace and the cause chain; frame 0 of the array is the top of the
     * stack.
     */
    private static Throwable thrown(Throwable cause, StackTraceElement... frames) {
        Throwable t = new IllegalStateException("boom", cause);
        t.setStackTrace(frames);
        return t;
    }

    /**
     * Compares b() with the owning package, a() by identity with the exact frame object, and c()
     * with that frame's index in the trace of the throwable that holds it.
     */
    private static void assertOrigin(g origin, String sdkPackage, StackTraceElement element, int index) {
        assertEquals(sdkPackage, origin.b());
        assertSame(element, origin.a());
        assertEquals(index, origin.c());
    }

    @Test
    public void sdkFrameIsAttributedToItsPackagePastSystemFrames() {
        StackTraceElement sdk = frame("com.mintegral.msdk.video.Player", "play", "Player.java");
        // Frames 0 and 1 come from java.util and android.os and are skipped, so frame 2 is blamed
        // ahead of the app frame at 3. The expected owner is a prefix of that frame's class name,
        // not the whole name.
        Throwable t = thrown(null, frame("java.util.ArrayList", "get", "ArrayList.java"),
                frame("android.os.Handler", "dispatchMessage", "Handler.java"), sdk,
                frame("com.braritix.armyclash.UnityPlayerActivity", "onCreate", "UnityPlayerActivity.java"));
        assertOrigin(builder.findOriginFrame(t), "com.mintegral.msdk", sdk, 2);
    }

    @Test
    public void appFrameIsAttributedToTheApplication() {
        StackTraceElement app = frame("com.braritix.armyclash.UnityPlayerActivity", "onCreate", "UnityPlayerActivity.java");
        Throwable t = thrown(null, frame("androidx.core.Foo", "bar", "Foo.java"), app);
        // The androidx frame is skipped, and the app class is reported under APPLICATION_TYPE
        // rather than under a package.
        assertOrigin(builder.findOriginFrame(t), b.APPLICATION_TYPE, app, 1);
    }

    @Test
    public void partialAndInternalSafeDkFramesArePassedOver() {
        StackTraceElement moat = frame("com.moat.analytics.Tracker", "send", "Tracker.java");
        // The partial bridge frame on top is skipped, so the frame beneath it, at index 1, is
        // blamed.
        Throwable partial = thrown(null, frame("com.safedk.android.internal.partials.MoatAnalyticsNetworkBridge",
                "httpUrlConnectionGetInputStream", "MoatAnalyticsNetworkBridge.java"), moat);
        assertOrigin(builder.findOriginFrame(partial), "com.moat.analytics", moat, 1);

        // The expected owner is not a prefix of this class's name, so here the owner cannot come
        // from the name alone.
        StackTraceElement voodoo = frame(SdkConfig.class.getName(), "getPublisherId", "SdkConfig.kt");
        Throwable internal = thrown(null, frame("com.safedk.android.internal.SafeDKInputStream", "read", "SafeDKInputStream.java"), voodoo);
        assertOrigin(builder.findOriginFrame(internal), "com.vidcoin", voodoo, 1);
    }

    @Test
    public void crashesFromBundledClassesAndTheLauncherReportTheirOwner() throws Exception {
        // Each row holds a class name, the expected SDK and the expected SDK_UID. Bundled classes
        // take their owner's id from SdksMapping, while the launcher activity gets
        // APPLICATION_TYPE in both keys.
        String[][] cases = {
                {SdkConfig.class.getName(), "com.vidcoin", SdksMapping.getSdkUUIDByPackage("com.vidcoin")},
                {VideoPlayerView2.class.getName(), "com.inneractive", SdksMapping.getSdkUUIDByPackage("com.inneractive")},
                {DummyDataSource.class.getName(), "com.google.android.exoplayer",
                        SdksMapping.getSdkUUIDByPackage("com.google.android.exoplayer")},
                {UnityPlayerActivity.class.getName(), b.APPLICATION_TYPE, b.APPLICATION_TYPE}};
        for (String[] c : cases) {
            Throwable crash = thrown(null, frame(c[0], "run", "Source.java"));
            JSONObject report = builder.buildReport(crash, builder.findOriginFrame(crash));
            assertEquals(c[1], report.getString("SDK"));
            assertEquals(c[2], report.getString("SDK_UID"));
        }
    }

    @Test
    public void causeOriginWinsOverOuterException() {
        StackTraceElement inmobi = frame("com.inmobi.ads.Banner", "load", "Banner.java");
        Throwable cause = thrown(null, inmobi);
        // The outer top frame belongs to another package, yet the cause's frame is blamed, with
        // index 0 counted in the cause's own trace.
        Throwable outer = thrown(cause, frame("com.mopub.mobileads.View", "show", "View.java"));
        assertOrigin(builder.findOriginFrame(outer), "com.inmobi", inmobi, 0);
    }

    @Test
    public void reportHoldsItsKeysAndOnlyKnownVersionAndSession() throws Exception {
        Throwable root = new ArithmeticException("root");
        // The cause holds only a java.lang frame, so the outer app frame is blamed, while the
        // cause's text still appears in STACK_TRACE.
        root.setStackTrace(new StackTraceElement[] {frame("java.lang.Math", "floorDiv", "Math.java")});
        Throwable appCrash = thrown(root, frame("com.braritix.armyclash.Game", "tick", "Game.java"));
        JSONObject report = builder.buildReport(appCrash, builder.findOriginFrame(appCrash));
        assertTrue(report.getJSONObject("BUILD").has("MODEL"));
        assertTrue(report.getString("STACK_TRACE").contains("ArithmeticException: root"));
        assertEquals(b.APPLICATION_TYPE, report.getString("SDK"));
        assertEquals(b.APPLICATION_TYPE, report.getString("SDK_UID"));
        // CAUSE starts with the cause's class followed by the blamed frame's class and method,
        // here Game.tick rather than Math.floorDiv.
        assertTrue(report.getString("CAUSE").startsWith("class java.lang.ArithmeticException: com.braritix.armyclash.Game.tick"));
        // With no version set and no session started, both keys are left out rather than written
        // empty.
        assertFalse(report.has("SDK_VERSION"));
        assertFalse(report.has("USER_SESSION_ID"));

        // Setting a version for the blamed package and starting a session makes both keys appear,
        // carrying exactly those values.
        SafeDK.getInstance().setSdkVersion("com.inmobi", "10.5.4");
        String session = com.safedk.android.analytics.events.a.a().startSession();
        Throwable sdkCrash = thrown(root, frame("com.inmobi.ads.Banner", "load", "Banner.java"));
        report = builder.buildReport(sdkCrash, builder.findOriginFrame(sdkCrash));
        assertEquals("com.inmobi", report.getString("SDK"));
        assertEquals(SdksMapping.getSdkUUIDByPackage("com.inmobi"), report.getString("SDK_UID"));
        assertEquals("10.5.4", report.getString("SDK_VERSION"));
        assertEquals(session, report.getString("USER_SESSION_ID"));
    }
}
