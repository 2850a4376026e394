package com.norbelia.jfh.pojo;

/**
 * Search query with its topic and category.
 */
public class QueryTable {

    String topic;
    String category;

    public String getTopic() {
        return topic;
    }

    public String getCategory() {
        return category;
    }
}
