package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of GET /getdemo: the demo video categories.
 */
public class DemoPojo {

    List<String> data;

    public List<String> getData() {
        return data;
    }
}
