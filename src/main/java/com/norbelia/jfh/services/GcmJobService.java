/*
 * Lets the job queue's GCM scheduler run queued jobs on the JobManager that App.getInstance()
 * returns.
 */
package com.norbelia.jfh.services;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.norbelia.jfh.App;

public class GcmJobService extends GcmJobSchedulerService {
        @Override
        protected JobManager getJobManager() {
            return App.getInstance().getJobManager();
        }
    }
