package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Journal entries of one category with their total amount.
 */
public class JournalCategoryPojo {

    String category;
    long amount;
    List<JournalPojo> array_to_json;

    public String getCategory() {
        return category;
    }

    public long getAmount() {
        return amount;
    }

    public List<JournalPojo> getArray_to_json() {
        return array_to_json;
    }
}
