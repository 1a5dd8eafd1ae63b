/*
 * Schedules and cancels a job through one ScheduleStrategy, created lazily, shared in a static
 * field and picked by platform level. start cancels the pending schedule and then schedules again
 * with the given delay, while stop only cancels. The strategy is built once, from the application
 * context of the first caller, and every later call reuses it.
 */
package io.presage.common.profig.schedule;

import android.content.Context;
import android.os.Build;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ProfigScheduler implements Scheduler {
    /**
     * Stays null if SafeDK reports the SDK disabled when the class loads, so callers reading it
     * must handle null.
     */
    public static ProfigScheduler instance = null;
    /**
     * Set on the first getStrategy call and never cleared, so stop does not reset it.
     */
    private static ScheduleStrategy strategy;

    // SafeDK instrumentation: the singleton is only created while the SDK is enabled
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/common/profig/schedule/AbbayedeTimadeuc;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("io.presage", "Lio/presage/common/profig/schedule/AbbayedeTimadeuc;-><clinit>()V");
            initInstance();
            stats.stopMeasure("Lio/presage/common/profig/schedule/AbbayedeTimadeuc;-><clinit>()V");
        }
    }

    private ProfigScheduler() {
    }

    static void initInstance() {
        instance = new ProfigScheduler();
    }

    @Override
    public final void stop(Context context) {
        getStrategy(context).cancel();
    }

    @Override
    public final void start(Context context, long delay) {
        ScheduleStrategy strategy = getStrategy(context);
        // Cancelling first lets the new delay replace any schedule set by an earlier start.
        strategy.cancel();
        strategy.schedule(delay);
    }

    private static ScheduleStrategy getStrategy(Context context) {
        if (strategy == null) {
            // The application context is cached instead of the caller's, so a short-lived Activity
            // passed here is not held by the static strategy.
            Context applicationContext = context.getApplicationContext();
            strategy = createStrategy(applicationContext);
        }
        return strategy;
    }

    private static ScheduleStrategy createStrategy(Context context) {
        // API level 21 and above gets LollipopScheduleStrategy; for example, SDK_INT 19 falls
        // through to LegacyScheduleStrategy.
        if (Build.VERSION.SDK_INT >= 21) {
            return new LollipopScheduleStrategy(context);
        }
        return new LegacyScheduleStrategy(context);
    }
}
