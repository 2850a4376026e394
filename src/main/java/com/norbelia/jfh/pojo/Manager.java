package com.norbelia.jfh.pojo;

/**
 * Manager allotted to the user; the callers read it as getname() and getphone().
 */
public class Manager {

    String name;
    String phone;

    public String getname() {
        return name;
    }

    public String getphone() {
        return phone;
    }
}
