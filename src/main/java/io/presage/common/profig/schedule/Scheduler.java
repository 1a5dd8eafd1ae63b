package io.presage.common.profig.schedule;

import android.content.Context;

/**
 * Schedules the profig refresh.
 */
public interface Scheduler {
    /** Leaves one pending refresh, due after delay ms. */
    void start(Context context, long delay);

    /** Removes the pending refresh. */
    void stop(Context context);
}
