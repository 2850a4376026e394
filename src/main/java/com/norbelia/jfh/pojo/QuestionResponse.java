package com.norbelia.jfh.pojo;

/**
 * Answer to one question, sent inside the dream index call.
 */
public class QuestionResponse {

    String questionid;
    int response;

    public QuestionResponse(String questionid, Integer response) {
        this.questionid = questionid;
        this.response = response;
    }
}
