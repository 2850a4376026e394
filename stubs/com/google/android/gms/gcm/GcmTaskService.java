/*
 * Stand-in for the GCM Network Manager (com.google.android.gms.gcm.GcmTaskService), written for
 * this project from its callers (birbit's GcmJobSchedulerService, services/GcmJobService). Started
 * by the stand-in GcmNetworkManager with a task's tag and extras, it runs onRunTask on a worker
 * thread and stops when all its runs are done; a task that asks to be rescheduled is run again.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra("tag");
        final Bundle extras = intent.getBundleExtra("extras");
        new Thread(() -> {
            try {
                int result = onRunTask(new TaskParams(tag, extras));
                if (result == GcmNetworkManager.RESULT_RESCHEDULE) {
                    GcmNetworkManager.getInstance(this).schedule(new OneoffTask.Builder()
                            .setService(getClass()).setTag(tag).setExtras(extras)
                            .setExecutionWindow(30, 60).build());
                }
            } finally {
                stopSelf(startId);
            }
        }, "GcmTaskService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
