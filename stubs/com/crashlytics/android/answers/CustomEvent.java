/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers.CustomEvent), written for this
 * project from its callers.
 */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String eventName;

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName + attributes;
    }
}
