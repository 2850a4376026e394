/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers), written for this
 * project from its callers. The analytics service is not served; events go to the log only.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, "Logged content view event: " + event);
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "Logged custom event: " + event);
    }
}
