// Stand-in for SafeDK's StartTimeStats (outside code): keeps the start of each running measure and
// the app's launching state.
package com.safedk.android.analytics;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StartTimeStats {
    public enum LaunchStatus {
        LauncherActivity
    }

    private static final StartTimeStats instance = new StartTimeStats();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private final Map<String, String> sdkPackages = new ConcurrentHashMap<>();
    private volatile boolean launching;
    private volatile LaunchStatus launchStatus;

    public static StartTimeStats getInstance() {
        return instance;
    }

    public void startMeasure(String sdkPackage, String key) {
        sdkPackages.put(key, sdkPackage);
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    /** Stops the key's measure. */
    public void stopMeasure(String key) {
        startTimes.remove(key);
    }

    public void setLaunching(boolean launching, LaunchStatus status) {
        this.launching = launching;
        this.launchStatus = status;
    }

    public boolean isLaunching() {
        return launching;
    }

    public LaunchStatus getLaunchStatus() {
        return launchStatus;
    }
}
