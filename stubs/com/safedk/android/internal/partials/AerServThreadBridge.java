// Stand-in for SafeDK's thread bridge (outside code): starts the thread it wraps.
package com.safedk.android.internal.partials;

public final class AerServThreadBridge {
    private AerServThreadBridge() {
    }

    public static void threadStart(Thread thread) {
        thread.start();
    }
}
