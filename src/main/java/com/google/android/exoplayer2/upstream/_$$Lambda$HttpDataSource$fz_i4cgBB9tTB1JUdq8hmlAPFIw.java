/*
 * Provides a shared Predicate over Objects that casts its argument to String and returns the
 * result of HttpDataSource$_CC._lambda$static$0 for it. INSTANCE is set during class
 * initialization only when the exoplayer SDK is reported enabled, and that creation is timed by
 * StartTimeStats. Otherwise INSTANCE stays null.
 */
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.util.Predicate;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final /* synthetic */ class _$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw implements Predicate {
    public static _$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw INSTANCE = null;

    static {
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/upstream/-$$Lambda$HttpDataSource$fz-i4cgBB9tTB1JUdq8hmlAPFIw;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.google.android.exoplayer",
                    "Lcom/google/android/exoplayer2/upstream/-$$Lambda$HttpDataSource$fz-i4cgBB9tTB1JUdq8hmlAPFIw;-><clinit>()V");
            safedk__$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw_clinit_166cf63664640bb70a08613dc50facdc();
            instance.stopMeasure("Lcom/google/android/exoplayer2/upstream/-$$Lambda$HttpDataSource$fz-i4cgBB9tTB1JUdq8hmlAPFIw;-><clinit>()V");
        }
    }

    /**
     * The constructor is private, which leaves INSTANCE as the only way to obtain this predicate.
     */
    private _$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw() {
    }

    static void safedk__$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw_clinit_166cf63664640bb70a08613dc50facdc() {
        INSTANCE = new _$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw();
    }

    @Override // com.google.android.exoplayer2.util.Predicate
    public final boolean evaluate(Object contentType) {
        // The cast throws ClassCastException for any non-String argument, while a null argument
        // passes the cast unchanged.
        return HttpDataSource$_CC._lambda$static$0((String) contentType);
    }
}
