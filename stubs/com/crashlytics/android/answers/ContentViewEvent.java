/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers.ContentViewEvent), written for
 * this project from its callers.
 */
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }

    @Override
    public String toString() {
        return "contentView" + attributes;
    }
}
