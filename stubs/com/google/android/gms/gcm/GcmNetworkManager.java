/*
 * Stand-in for the GCM Network Manager (com.google.android.gms.gcm.GcmNetworkManager), written for
 * this project from its callers (birbit's GcmScheduler). A local scheduler: at the start of a task's
 * window it starts the task's GcmTaskService with the task's tag and extras, which runs onRunTask.
 * A task scheduled again under the same tag replaces the pending one.
 */
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Pending runs by service name and tag. */
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void schedule(final Task task) {
        final String key = task.serviceName + "/" + task.tag;
        Runnable previous = pending.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    pending.remove(key);
                }
                Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setComponent(new ComponentName(context, task.serviceName))
                        .putExtra("tag", task.tag)
                        .putExtra("extras", task.extras);
                context.startService(intent);
            }
        };
        pending.put(key, run);
        long delaySeconds = task instanceof OneoffTask ? ((OneoffTask) task).windowStart : 0;
        handler.postDelayed(run, delaySeconds * 1000);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> gcmTaskService) {
        String prefix = gcmTaskService.getName() + "/";
        for (Iterator<Map.Entry<String, Runnable>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Runnable> entry = it.next();
            if (entry.getKey().startsWith(prefix)) {
                handler.removeCallbacks(entry.getValue());
                it.remove();
            }
        }
    }
}
