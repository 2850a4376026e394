package com.norbelia.jfh.pojo;

/**
 * Response of most calls that answer with a status only; data, when sent, is a plain value.
 */
public class NormResponse {

    int success;
    String message;
    String data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
