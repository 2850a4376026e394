/*
 * Holds one tags string in a public field that also has accessors.
 */
package com.norbelia.jfh.pojo;

public class Tags {

    public String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
