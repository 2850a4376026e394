/*
 * Plain in-memory holder for one session record together with its Member, with no persistence or
 * logic of its own. Almost every value, including price, rating, views and the from and to
 * timestamps, is kept as a String exactly as set, so callers parse them; only live and recorded
 * are ints. The member field is public, so it can be assigned directly or through setMember.
 */
package com.norbelia.jfh.pojo;

import com.norbelia.jfh.adapro.Member;

public class SesMem {

    /**
     * memberid is a separate string from the member object; neither setter updates the other, so
     * the two can hold unrelated values.
     */
    String memberid;
    String interviewerid;
    String signature;
    String topic;
    String place;
    /**
     * from_ts and to_ts are stored unparsed, so no ordering between them is enforced here.
     */
    String from_ts;
    String to_ts;
    String filmed;
    String posted;
    /**
     * rating and views are strings too; setting rating to "4.5" stores that text, not a number.
     */
    String rating;
    String views;
    String videofile;
    String thumbfile;
    String category;
    /**
     * live and recorded are ints that default to 0; the class gives no meaning to particular
     * values.
     */
    int live;
    int recorded;
    String tags;
    String sessionid;
    String division;
    String subdivision;
    String member_bio;
    String session_description;
    String designation;
    /**
     * price is a String, so any decimal or currency handling is left to the caller.
     */
    String price;
    /**
     * Public and also exposed through getMember and setMember; both routes read and write this
     * same reference, which is null until assigned.
     */
    public Member member;
    /**
     * no_questions and no_assessments are stored as strings, so numeric use needs parsing and a
     * non-numeric value is kept without error.
     */
    String no_questions;
    String no_assessments;

    public String getNo_assessments() {
        return no_assessments;
    }

    public void setNo_assessments(String no_assessments) {
        this.no_assessments = no_assessments;
    }

    public String getInterviewerid() {
        return interviewerid;
    }

    public void setInterviewerid(String interviewerid) {
        this.interviewerid = interviewerid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSession_description() {
        return session_description;
    }

    public void setSession_description(String session_description) {
        this.session_description = session_description;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * getSessionid sits apart from its setter further down; both act on the sessionid field.
     */
    public String getSessionid() {
        return sessionid;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(String subdivision) {
        this.subdivision = subdivision;
    }

    public String getMember_bio() {
        return member_bio;
    }

    public void setMember_bio(String member_bio) {
        this.member_bio = member_bio;
    }

    /**
     * getInterviewer and setInterviewer are a second pair over interviewerid, so a value set
     * through setInterviewerid is returned by getInterviewer and the reverse.
     */
    public String getInterviewer() {
        return interviewerid;
    }

    public void setInterviewer(String interviewer) {
        this.interviewerid = interviewer;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getFrom_ts() {
        return from_ts;
    }

    public void setFrom_ts(String from_ts) {
        this.from_ts = from_ts;
    }

    public String getTo_ts() {
        return to_ts;
    }

    public void setTo_ts(String to_ts) {
        this.to_ts = to_ts;
    }

    public String getFilmed() {
        return filmed;
    }

    public void setFilmed(String filmed) {
        this.filmed = filmed;
    }

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getVideofile() {
        return videofile;
    }

    public void setVideofile(String videofile) {
        this.videofile = videofile;
    }

    public String getThumbfile() {
        return thumbfile;
    }

    public void setThumbfile(String thumbfile) {
        this.thumbfile = thumbfile;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getRecorded() {
        return recorded;
    }

    public void setRecorded(int recorded) {
        this.recorded = recorded;
    }

    public String getNo_questions() {
        return no_questions;
    }

    public void setNo_questions(String no_questions) {
        this.no_questions = no_questions;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
