package com.norbelia.jfh.pojo;

/**
 * Sort option shown by SortAdapter.
 */
public class SortingItems {

    String name;

    public String getName() {
        return name;
    }
}
