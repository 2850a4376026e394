/*
 * Carries three strings for a notification: speaker, period and topic. They are held as entered,
 * and period is not parsed into a time.
 */
package com.norbelia.jfh.pojo;

public class NotificationPojo {

    String speaker,period,topic;

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
