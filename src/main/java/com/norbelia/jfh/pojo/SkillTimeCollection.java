package com.norbelia.jfh.pojo;

/**
 * Response of POST /getskilltime.
 */
public class SkillTimeCollection {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
