/*
 * Single-field holder for a subdivision string, null until set.
 */
package com.norbelia.jfh.pojo;

public class Subs {

    String subdivision;

    public String getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(String subdivision) {
        this.subdivision = subdivision;
    }
}
