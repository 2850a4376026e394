/*
 * Background job that posts AuthEvent.onLogoutSuccess on the Otto bus when the job queue runs it,
 * and BalanceFragment closes its activity on that event. The job is created with priority 1 and
 * marked persistent, so the queue keeps it across restarts. Its constructor also registers the
 * instance on the bus.
 */
package com.norbelia.jfh.fragment;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.services.BusProvider;

public class CheckSession extends Job {
    public CheckSession() {
        super(new Params(1).setPersistent(true));
        BusProvider.getBus().register(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
