package io.presage.common.profig.schedule;

import android.content.Context;
import android.os.Build;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Holds one lazily built ScheduleStrategy shared by all callers; instance stays null if the static
 * block skipped creation because the SDK was disabled.
 */
public final class ProfigScheduler implements Scheduler {
    public static ProfigScheduler instance = null;
    private static ScheduleStrategy tracker;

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
        getTracker(context).cancel();
    }

    @Override
    public final void start(Context context, long j) {
        // Any pending schedule is cancelled first, so calling start twice leaves only the latest
        // delay active rather than two.
        ScheduleStrategy tracker = getTracker(context);
        tracker.cancel();
        tracker.schedule(j);
    }

    private static ScheduleStrategy getTracker(Context context) {
        if (tracker == null) {
            // The application context is cached instead of the caller's, so a short-lived Activity
            // passed here is not held by the static tracker.
            Context applicationContext = context.getApplicationContext();
            tracker = createTracker(applicationContext);
        }
        return tracker;
    }

    private static ScheduleStrategy createTracker(Context context) {
        // API 21 is Lollipop; older devices get the legacy strategy. The choice is made once and
        // cached.
        if (Build.VERSION.SDK_INT >= 21) {
            return new LollipopScheduleStrategy(context);
        }
        return new LegacyScheduleStrategy(context);
    }
}
