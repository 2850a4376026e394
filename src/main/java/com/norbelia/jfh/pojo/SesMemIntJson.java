/*
 * Realm record keyed by sessionid that stores one JSON string per session, kept as raw text and
 * not parsed or checked here.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SesMemIntJson extends RealmObject {

    @PrimaryKey
    String sessionid;
    String json;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
