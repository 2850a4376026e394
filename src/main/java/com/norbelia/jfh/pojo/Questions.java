/*
 * Realm-stored question keyed by questionid. It holds a sessionid, the question text, a
 * que_category, prompt_low and prompt_high strings, a slide and a response string, a float
 * video_pos, and int percentage and live values.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Questions extends RealmObject {

    String sessionid,question;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQue_category() {
        return que_category;
    }

    public void setQue_category(String que_category) {
        this.que_category = que_category;
    }

    public String getPrompt_low() {
        return prompt_low;
    }

    public void setPrompt_low(String prompt_low) {
        this.prompt_low = prompt_low;
    }

    public String getPrompt_high() {
        return prompt_high;
    }

    public void setPrompt_high(String prompt_high) {
        this.prompt_high = prompt_high;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    /**
     * As the primary key, a given questionid can belong to at most one stored row.
     */
    @PrimaryKey
    String questionid;

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public float getVideo_pos() {
        return video_pos;
    }

    public void setVideo_pos(float video_pos) {
        this.video_pos = video_pos;
    }

    /**
     * res backs the Response accessors, so the field name differs from the property name.
     */
    String que_category,prompt_low,prompt_high,slide, res;

    /**
     * Stored as given as a float; nothing here checks its unit or range.
     */
    float video_pos;

    /**
     * Both are plain ints with no range check; each is 0 until its setter runs.
     */
    int percentage,live;


    public String getResponse() {
        return res;
    }

    public void setResponse(String response) {
        this.res = response;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }
}
