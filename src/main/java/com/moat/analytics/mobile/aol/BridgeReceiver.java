/*
 * Receives broadcasts and, when the analytics SDK is enabled in DexBridge, asks the held
 * JavaScriptBridge to run checkBridge, timing the call with StartTimeStats. Exceptions thrown by
 * the check are passed to Reporter.report instead of leaving onReceive. The package-visible
 * constructor delegates to the private one, which starts a construction measurement only if the
 * SDK is enabled and sets the bridge; the outer constructor then stops that measurement.
 */
package com.moat.analytics.mobile.aol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class BridgeReceiver extends BroadcastReceiver{
    private JavaScriptBridge bridge;

    /**
     * Catching Exception here means a failing checkBridge never reaches Android's broadcast
     * dispatch, so the stopMeasure call in onReceive still runs.
     */
    public void handleReceive(final Context context, final Intent intent) {
        try {
            this.bridge.checkBridge();
        }catch (final Exception ex) {
            Reporter.report(ex);
        }
    }

    private BridgeReceiver(final JavaScriptBridge bridge, StartTimeStats startTimeStats) {
        Logger.d("MoatAnalytics|SafeDK: Execution> Lcom/moat/analytics/mobile/aol/j$5;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
        DexBridge.startMeasureIfSDKEnabled("com.moat.analytics|Lcom/moat/analytics/mobile/aol/j$5;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
        this.bridge = bridge;
    }
    /**
     * The measurement started in the private constructor is stopped here, so the timed span covers
     * the field assignment.
     */
    BridgeReceiver(final JavaScriptBridge javaScriptBridge) {
        this(javaScriptBridge, StartTimeStats.getInstance());
        Logger.d("MoatAnalytics|SafeDK: Execution> Lcom/moat/analytics/mobile/aol/j$5;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/moat/analytics/mobile/aol/j$5;-><init>(Lcom/moat/analytics/mobile/aol/j;)V");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.d("MoatAnalytics|SafeDK: Execution> Lcom/moat/analytics/mobile/aol/j$5;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        // When the SDK is disabled, this returns before any measurement starts and before
        // checkBridge is called.
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.moat.analytics", "Lcom/moat/analytics/mobile/aol/j$5;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        handleReceive(context, intent);
        startTimeStats.stopMeasure("Lcom/moat/analytics/mobile/aol/j$5;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }
}
