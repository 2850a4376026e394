/*
 * Holds a single sessionid string, which stays null until setSessionid is called.
 */
package com.norbelia.jfh.pojo;

public class DeepLinkingPojo {

    String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
