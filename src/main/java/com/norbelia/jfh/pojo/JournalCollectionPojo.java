/*
 * Wraps an ArrayList of JournalPojo entries, storing and returning the same list reference it was
 * given.
 */
package com.norbelia.jfh.pojo;

import java.util.ArrayList;

public class JournalCollectionPojo {

    ArrayList<JournalPojo> data;

    public ArrayList<JournalPojo> getData() {
        return data;
    }

    public void setData(ArrayList<JournalPojo> data) {
        this.data = data;
    }
}
