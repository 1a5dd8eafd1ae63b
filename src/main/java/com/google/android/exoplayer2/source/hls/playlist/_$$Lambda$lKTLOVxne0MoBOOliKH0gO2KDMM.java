/*
 * Provides a shared HlsPlaylistTracker.Factory that builds a new DefaultHlsPlaylistTracker from
 * the data source factory, error policy and parser factory it is given. The static initializer
 * fills in INSTANCE only when the exoplayer SDK is reported enabled, and it times that creation
 * with StartTimeStats. When the SDK is disabled the class still loads but INSTANCE remains null,
 * so code reading it has to handle that case.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final /* synthetic */ class _$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM implements HlsPlaylistTracker.Factory {
    public static _$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM INSTANCE = null;

    static {
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/source/hls/playlist/-$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.google.android.exoplayer",
                    "Lcom/google/android/exoplayer2/source/hls/playlist/-$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM;-><clinit>()V");
            safedk__$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM_clinit_7ffcc7d3c76b229363f4480de6bf86db();
            instance.stopMeasure("Lcom/google/android/exoplayer2/source/hls/playlist/-$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM;-><clinit>()V");
        }
    }

    /**
     * The constructor is private, so the only instance is the one made during class setup.
     */
    private _$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM() {
    }

    static void safedk__$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM_clinit_7ffcc7d3c76b229363f4480de6bf86db() {
        INSTANCE = new _$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM();
    }

    @Override // com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker.Factory
    public final HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // Each call yields a fresh tracker, and nothing is cached or shared between calls.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }
}
