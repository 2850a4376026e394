/*
 * Describes one slide in a session: session and question ids, the slide string and a float
 * slide_pos. The fields are public and also have accessors, so both paths change the same values.
 */
package com.norbelia.jfh.pojo;

public class Slides {

    public String sessionid;

    public String questionid;

    public String slide;

    public float slide_pos;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    public float getSlide_pos() {
        return slide_pos;
    }

    public void setSlide_pos(float slide_pos) {
        this.slide_pos = slide_pos;
    }
}
