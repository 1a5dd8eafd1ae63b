/*
 * Provides one shared DataSource.Factory whose createDataSource returns whatever
 * DummyDataSource._lambda$5JL9ytmtADrptG840gjTuddaBKA gives back. The instance is built during
 * class initialization and timed by StartTimeStats. It is built only when the exoplayer SDK check
 * passes; if the check fails INSTANCE is left null.
 */
package com.google.android.exoplayer2.upstream;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final /* synthetic */ class _$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA implements DataSource.Factory {
    public static _$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA INSTANCE = null;

    static {
        // This log line is written on every class load, before the SDK check and regardless of its
        // result.
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/upstream/-$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.google.android.exoplayer",
                    "Lcom/google/android/exoplayer2/upstream/-$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA;-><clinit>()V");
            safedk__$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA_clinit_8e58d0c896e34b27b4a3cf0c0a760202();
            instance.stopMeasure("Lcom/google/android/exoplayer2/upstream/-$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA;-><clinit>()V");
        }
    }

    private _$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA() {
    }

    static void safedk__$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA_clinit_8e58d0c896e34b27b4a3cf0c0a760202() {
        INSTANCE = new _$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA();
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource.Factory
    public final DataSource createDataSource() {
        // No state is held here, so every call goes straight to the static DummyDataSource method.
        return DummyDataSource._lambda$5JL9ytmtADrptG840gjTuddaBKA();
    }
}
