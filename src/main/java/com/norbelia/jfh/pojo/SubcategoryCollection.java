package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of POST /getsession_subs.
 */
public class SubcategoryCollection {

    int success;
    String message;
    List<Subs> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Subs> getData() {
        return data;
    }
}
