package com.norbelia.jfh.pojo;

/**
 * Response of POST /getslides.
 */
public class SlideCollection {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
