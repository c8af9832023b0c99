// Stand-in for the sync manager library (not served): its keep-alive job, which does no work.
package com.working.syncmanager.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AuthJobService extends JobService {
    public static final long JOB_PERIOD = 15 * 60 * 1000L;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
