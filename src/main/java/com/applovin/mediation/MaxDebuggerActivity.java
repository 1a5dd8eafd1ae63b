/*
 * Wraps the mediation debugger activity so that its construction is logged and timed, and each
 * touch event goes to a touch detector before normal dispatch.
 */
package com.applovin.mediation;

import android.view.MotionEvent;

import com.applovin.impl.mediation.a.c.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class MaxDebuggerActivity
    extends a
{

    public MaxDebuggerActivity() {
        // The helper runs as an argument so measurement starts before super(); it is stopped for
        // the same constructor signature once the chain returns.
        this(beginConstruction());
        StartTimeStats.getInstance().stopMeasure("Lcom/applovin/mediation/MaxDebuggerActivity;-><init>()V");
    }

    /**
     * The argument only orders the helper call and is not stored.
     */
    private MaxDebuggerActivity(StartTimeStats startTimeStats) {
        super();
    }

    // Logging and start-time measurement have to happen before the superclass constructor runs.
    private static StartTimeStats beginConstruction() {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/mediation/MaxDebuggerActivity;-><init>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/mediation/MaxDebuggerActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.applovin|Lcom/applovin/mediation/MaxDebuggerActivity;-><init>()V");
        return instance;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DexBridge.isSDKEnabled("com.applovin");
        // The touch is recorded first; the superclass result then decides whether the event is
        // consumed.
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

}
