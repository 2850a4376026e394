package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Dream index inputs that CalulateDreamIndex sends as form fields.
 */
public class DiPojo {

    String di;
    String sa;
    String timestamp;
    String sessionid;
    String split;
    String session_memberid;
    String interviewerid;
    List<QuestionResponse> questions;

    public String getDi() {
        return di;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public String getSa() {
        return sa;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public String getSession_memberid() {
        return session_memberid;
    }

    public void setSession_memberid(String session_memberid) {
        this.session_memberid = session_memberid;
    }

    public String getInterviewerid() {
        return interviewerid;
    }

    public void setInterviewerid(String interviewerid) {
        this.interviewerid = interviewerid;
    }

    public List<QuestionResponse> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionResponse> questions) {
        this.questions = questions;
    }
}
