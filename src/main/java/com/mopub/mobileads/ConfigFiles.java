/*
 * Holds a public, mutable version string; its static initializer logs the class load and, only
 * when DexBridge reports "com.mopub" enabled, runs an empty hook between StartTimeStats start and
 * stop measurements keyed by the class-init signature.
 */
package com.mopub.mobileads;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ConfigFiles {
    public static String VERSION_CODE = "3.2.7";

    static void safedk_ConfigFiles_clinit_4d16eaace305b05f97c5fb9003021f3d() {
    }

    static {
        Logger.d("MoPub|SafeDK: Execution> Lcom/mopub/mobileads/ConfigFiles;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.mopub")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.mopub", "Lcom/mopub/mobileads/ConfigFiles;-><clinit>()V");
            safedk_ConfigFiles_clinit_4d16eaace305b05f97c5fb9003021f3d();
            instance.stopMeasure("Lcom/mopub/mobileads/ConfigFiles;-><clinit>()V");
        }
    }
}
