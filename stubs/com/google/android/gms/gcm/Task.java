/*
 * Stand-in for the GCM Network Manager (com.google.android.gms.gcm.Task), written for this project
 * from its callers (birbit's GcmScheduler): a task for a GcmTaskService.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    final String serviceName;
    final String tag;
    final Bundle extras;

    Task(String serviceName, String tag, Bundle extras) {
        if (serviceName == null) {
            throw new IllegalArgumentException("Must provide an endpoint for this task by calling setService(ComponentName).");
        }
        if (tag == null) {
            throw new IllegalArgumentException("Must provide a tag for this task.");
        }
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
    }
}
