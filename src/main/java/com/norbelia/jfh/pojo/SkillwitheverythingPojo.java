/*
 * Per-skill summary holding an id and name, an int status, float self and vote ratings, a vote
 * count, and lists of RatingCountPojo and Skillrateeverything entries. Both lists are stored by
 * reference and are null until set.
 */
package com.norbelia.jfh.pojo;

import java.util.List;

public class SkillwitheverythingPojo {
    String skillid;
    List<RatingCountPojo> counts;
    String skillname;
    int status;
    /**
     * Both ratings are floats defaulting to 0.0, so an unset rating cannot be told apart from a
     * real 0 rating.
     */
    float selfrating;
    float voterating;
    /**
     * votescount has two accessor pairs, getVotescount/setVotescount and
     * getVotecount/setVotecount, which all act on this one field; setting 5 through either pair is
     * seen by both getters.
     */
    int votescount;
    List<Skillrateeverything> sent;

    public List<Skillrateeverything> getSent() {
        return sent;
    }

    public void setSent(List<Skillrateeverything> sent) {
        this.sent = sent;
    }

    public int getVotescount() {
        return votescount;
    }

    public void setVotescount(int votescount) {
        this.votescount = votescount;
    }


    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public List<RatingCountPojo> getCounts() {
        return counts;
    }

    public void setCounts(List<RatingCountPojo> counts) {
        this.counts = counts;
    }

    public String getSkillname() {
        return skillname;
    }

    public void setSkillname(String skillname) {
        this.skillname = skillname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    public float getSelfrating() {
        return selfrating;
    }

    public void setSelfrating(float selfrating) {
        this.selfrating = selfrating;
    }

    public float getVoterating() {
        return voterating;
    }

    public void setVoterating(float voterating) {
        this.voterating = voterating;
    }

    public int getVotecount() {
        return votescount;
    }

    public void setVotecount(int votecount) {
        this.votescount = votecount;
    }


}
