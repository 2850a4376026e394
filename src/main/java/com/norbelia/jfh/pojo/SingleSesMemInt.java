package com.norbelia.jfh.pojo;

/**
 * Response of POST /getsession_details.
 */
public class SingleSesMemInt {

    int success;
    String message;
    SesMemInt data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SesMemInt getData() {
        return data;
    }
}
