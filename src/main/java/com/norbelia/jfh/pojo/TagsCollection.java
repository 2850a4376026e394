package com.norbelia.jfh.pojo;

/**
 * Response of POST /gettags.
 */
public class TagsCollection {

    int success;
    Tags data;

    public int getSuccess() {
        return success;
    }

    public Tags getData() {
        return data;
    }
}
