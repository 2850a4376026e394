package com.norbelia.jfh.pojo;

/**
 * Response of POST /getquestions.
 */
public class QuestionCollection {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
