/*
 * Checks, against Robolectric's JobScheduler, that starting the refresh scheduler twice leaves a
 * single pending job. That job carries the later delay and targets ProfigJobService, and stop
 * cancels it.
 */
package io.presage.common.profig.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfigSchedulerTest {
    @Test
    public void startLeavesOnePendingRefreshAndStopLeavesNone() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobScheduler = app.getSystemService(JobScheduler.class);
        ProfigScheduler.instance.start(app, 5000L);
        // The second start replaces the first job instead of adding one, so 9000 ms remains and
        // 5000 ms is gone; JobScheduler only replaces a job with the same id.
        ProfigScheduler.instance.start(app, 9000L);
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(9000L, jobs.get(0).getMinLatencyMillis());
        assertEquals(ProfigJobService.class.getName(), jobs.get(0).getService().getClassName());
        ProfigScheduler.instance.stop(app);
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }
}
