// Stand-in for SafeDK's touch detection (outside code): records a copy of each touch an activity
// reports.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DetectTouchUtils {
    public static final List<MotionEvent> touches = new CopyOnWriteArrayList<>();

    private DetectTouchUtils() {
    }

    public static void activityOnTouch(MotionEvent event) {
        touches.add(MotionEvent.obtain(event));
    }
}
