package com.norbelia.jfh.pojo;

/**
 * Response of POST /getsess_responses.
 */
public class AssessmentRespnseCollection {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
