package com.norbelia.jfh.pojo;

/**
 * Feedback given on one skill.
 */
public class SkillRatePojo {

    int id;
    String query;
    String skill;
    String feedback;
    int rating;
    String des;
    String org;

    public int getId() {
        return id;
    }

    public String getQuery() {
        return query;
    }

    public String getSkill() {
        return skill;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getRating() {
        return rating;
    }

    public String getDes() {
        return des;
    }

    public String getOrg() {
        return org;
    }
}
