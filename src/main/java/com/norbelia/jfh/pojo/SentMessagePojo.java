package com.norbelia.jfh.pojo;

/**
 * Feedback the user received on a skill, with who sent it.
 */
public class SentMessagePojo {

    int count;
    RegisteredUser userdetails;
    int gesture;
    String des;
    String feedback;
    String org;
    long feedback_timestamp;
    String skill;
    int rating;

    public int getCount() {
        return count;
    }

    public RegisteredUser getUserdetails() {
        return userdetails;
    }

    public int getGesture() {
        return gesture;
    }

    public String getDes() {
        return des;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getOrg() {
        return org;
    }

    public long getFeedback_timestamp() {
        return feedback_timestamp;
    }

    public String getSkill() {
        return skill;
    }

    public int getRating() {
        return rating;
    }
}
