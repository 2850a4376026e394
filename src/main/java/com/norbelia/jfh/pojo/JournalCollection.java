package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of GET /getmember_journal: the member's journal grouped by category.
 */
public class JournalCollection {

    int success;
    String message;
    List<JournalCategoryPojo> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<JournalCategoryPojo> getData() {
        return data;
    }
}
