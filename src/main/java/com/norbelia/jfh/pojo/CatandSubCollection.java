package com.norbelia.jfh.pojo;

/**
 * Response of GET /getsession_cats: the categories and subcategories.
 */
public class CatandSubCollection {

    int success;
    String message;
    CatandSubPojo data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CatandSubPojo getData() {
        return data;
    }
}
