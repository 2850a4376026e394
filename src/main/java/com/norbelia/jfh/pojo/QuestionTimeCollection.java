package com.norbelia.jfh.pojo;

/**
 * Response of POST /getquestions_bytime.
 */
public class QuestionTimeCollection {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
