package com.norbelia.jfh.pojo;

/**
 * Response of GET /skillwitheverything.
 */
public class SkillwithEverythingCollection {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
