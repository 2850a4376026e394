/*
 * Stand-in for the GCM Network Manager (com.google.android.gms.gcm.OneoffTask), written for this
 * project from its callers (birbit's GcmScheduler): a task run once within a window of seconds
 * from now.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {
    final long windowStart;
    final long windowEnd;

    private OneoffTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.extras);
        this.windowStart = builder.windowStart;
        this.windowEnd = builder.windowEnd;
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private Bundle extras;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStart = windowStartDelaySeconds;
            this.windowEnd = windowEndDelaySeconds;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /** Kept for the caller; tasks here live only as long as the process. */
        public Builder setPersisted(boolean isPersisted) {
            return this;
        }

        /** Kept for the caller; the task runs whatever the network, and the job queue checks it itself. */
        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> gcmTaskService) {
            this.serviceName = gcmTaskService.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public OneoffTask build() {
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Must specify a valid execution window: [" + windowStart + ", " + windowEnd + "]");
            }
            return new OneoffTask(this);
        }
    }
}
