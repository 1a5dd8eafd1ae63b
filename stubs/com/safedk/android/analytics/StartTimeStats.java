// Stand-in for SafeDK's StartTimeStats (outside code): keeps the elapsed time of each measured key
// and the app's launching state.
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
    private final Map<String, Long> elapsedTimes = new ConcurrentHashMap<>();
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

    /** Stops the key's measure; a key that was not started is left unmeasured. */
    public void stopMeasure(String key) {
        Long start = startTimes.remove(key);
        if (start != null) {
            elapsedTimes.merge(key, SystemClock.elapsedRealtime() - start, Long::sum);
        }
    }

    /** The elapsed milliseconds of the key's finished measures, or null when none finished. */
    public Long getElapsedTime(String key) {
        return elapsedTimes.get(key);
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
