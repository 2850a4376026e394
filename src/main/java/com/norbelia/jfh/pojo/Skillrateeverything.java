package com.norbelia.jfh.pojo;

/**
 * Feedback received on a skill, with its time in seconds.
 */
public class Skillrateeverything {

    long feedtimestamp;
    String des;
    String feedback;
    String org;
    int rating;

    public long getFeedtimestamp() {
        return feedtimestamp;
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

    public int getRating() {
        return rating;
    }
}
