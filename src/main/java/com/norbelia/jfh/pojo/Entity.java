/*
 * Holds one public boolean flag, read by isParent and written by setParent.
 */
package com.norbelia.jfh.pojo;

public class Entity {

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public boolean isParent;
}
