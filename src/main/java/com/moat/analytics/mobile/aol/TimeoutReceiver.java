/*
 * Receives broadcasts and, when the analytics SDK is enabled in DexBridge, asks the held
 * JavaScriptBridge to retry. It then compares the wall-clock time elapsed since the bridge's
 * startTime and calls timeout once more than 30 seconds have passed. Work is timed with
 * StartTimeStats. The construction measurement starts in the private constructor and stops in the
 * package-visible one.
 */
package com.moat.analytics.mobile.aol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class TimeoutReceiver extends BroadcastReceiver{
    private JavaScriptBridge bridge;

    /**
     * Only retry is inside the try, so the timeout check still runs after retry throws, while an
     * exception from timeout itself propagates.
     */
    public void handleReceive(final Context context, final Intent intent) {
        try {
            this.bridge.retry();
        }
        catch (Exception ex) {
            Reporter.report(ex);
        }
        // With startTime 1000 ms and the current time 31001 ms, the difference of 30001 exceeds
        // 30000 and timeout is called; exactly 30000 does not trigger it. Because this uses
        // currentTimeMillis, a change to the device clock shifts the result.
        if (System.currentTimeMillis() - this.bridge.startTime > 30000L) {
            this.bridge.timeout();
        }
    }

    private TimeoutReceiver(final JavaScriptBridge bridge, StartTimeStats startTimeStats) {
        Logger.d("MoatAnalytics|SafeDK: Execution> Lcom/moat/analytics/mobile/aol/j$4;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
        DexBridge.startMeasureIfSDKEnabled("com.moat.analytics|Lcom/moat/analytics/mobile/aol/j$4;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
        this.bridge = bridge;
    }

    TimeoutReceiver(final JavaScriptBridge javaScriptBridge) {
        this(javaScriptBridge, StartTimeStats.getInstance());
        Logger.d("MoatAnalytics|SafeDK: Execution> Lcom/moat/analytics/mobile/aol/j$4;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/moat/analytics/mobile/aol/j$4;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.d("MoatAnalytics|SafeDK: Execution> Lcom/moat/analytics/mobile/aol/j$4;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        // A disabled SDK skips both retry and the timeout check for this broadcast.
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.moat.analytics", "Lcom/moat/analytics/mobile/aol/j$4;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        handleReceive(context, intent);
        startTimeStats.stopMeasure("Lcom/moat/analytics/mobile/aol/j$4;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }
}
