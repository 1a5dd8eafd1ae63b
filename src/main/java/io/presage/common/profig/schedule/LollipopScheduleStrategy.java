/*
 * Schedules a JobScheduler job that starts ProfigJobService after at least delay ms, and cancels
 * it. Both use the fixed JOB_ID, so scheduling again replaces any pending job with that id, and
 * cancel removes it.
 */
package io.presage.common.profig.schedule;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules the refresh as a JobScheduler job for ProfigJobService (API 21+).
 */
final class LollipopScheduleStrategy implements ScheduleStrategy {
    static final int JOB_ID = 0x50f16;

    private final Context context;

    LollipopScheduleStrategy(final Context context) {
        this.context = context;
    }

    @Override
    public void schedule(final long delay) {
        // The minimum latency is a lower bound; the system may run the job later.
        final JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(this.context, ProfigJobService.class))
                .setMinimumLatency(delay)
                .build();
        jobScheduler().schedule(job);
    }

    @Override
    public void cancel() {
        jobScheduler().cancel(JOB_ID);
    }

    private JobScheduler jobScheduler() {
        return (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
