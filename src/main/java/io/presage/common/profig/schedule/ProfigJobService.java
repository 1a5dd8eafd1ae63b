package io.presage.common.profig.schedule;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

/**
 * The profig refresh that LollipopScheduleStrategy wakes. The profig fetch itself is not part of
 * this code, so the job records the wake-up and ends.
 */
public final class ProfigJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.d("Presage", "Profig refresh due");
        // Returning false tells the system the work is done, so the job ends now.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // Returning false means no reschedule when the job is stopped early.
        return false;
    }
}
