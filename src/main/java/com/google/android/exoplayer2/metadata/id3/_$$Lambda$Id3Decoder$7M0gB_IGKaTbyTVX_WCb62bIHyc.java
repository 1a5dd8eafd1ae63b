/*
 * Supplies one shared Id3Decoder.FramePredicate whose evaluate hands all five arguments straight
 * to Id3Decoder._lambda$static$0 and returns its answer unchanged. Those arguments are the major
 * version and four frame id values. The shared instance is created only in the static initializer,
 * and only when the exoplayer SDK check passes; otherwise INSTANCE stays null.
 */
package com.google.android.exoplayer2.metadata.id3;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final /* synthetic */ class _$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc implements Id3Decoder.FramePredicate {
    public static _$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc INSTANCE = null;

    static {
        // Class loading always logs first, and creation is then timed between startMeasure and
        // stopMeasure.
        Logger.d("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/metadata/id3/-$$Lambda$Id3Decoder$7M0gB-IGKaTbyTVX-WCb62bIHyc;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.google.android.exoplayer",
                    "Lcom/google/android/exoplayer2/metadata/id3/-$$Lambda$Id3Decoder$7M0gB-IGKaTbyTVX-WCb62bIHyc;-><clinit>()V");
            safedk__$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc_clinit_b7f41818a1909af82a2e169a99cb0d48();
            instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/-$$Lambda$Id3Decoder$7M0gB-IGKaTbyTVX-WCb62bIHyc;-><clinit>()V");
        }
    }

    private _$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc() {
    }

    static void safedk__$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc_clinit_b7f41818a1909af82a2e169a99cb0d48() {
        INSTANCE = new _$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc();
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // No state is held here, so every call is a direct pass-through to the static method.
        return Id3Decoder._lambda$static$0(majorVersion, id0, id1, id2, id3);
    }
}
