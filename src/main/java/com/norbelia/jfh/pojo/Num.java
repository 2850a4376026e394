/*
 * Exposes its single id field under the property name No, through getNo and setNo.
 */
package com.norbelia.jfh.pojo;

public class Num {

    String id;

    public String getNo() {
        return id;
    }

    public void setNo(String no) {
        this.id = no;
    }
}
