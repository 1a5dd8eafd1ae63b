// Stand-in for SafeDK's file bridge (outside code): performs each File call it wraps.
package com.safedk.android.internal.partials;

import java.io.File;

public final class VoodooAdsFilesBridge {
    private VoodooAdsFilesBridge() {
    }

    public static String fileGetName(File file) {
        return file.getName();
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static boolean fileDelete(File file) {
        return file.delete();
    }
}
