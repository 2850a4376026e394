/*
 * Realm record mapping a session id to a long referenceid.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VideoDownloadTable extends RealmObject {

    /**
     * Primary key for the row, though its accessors are named getSession and setSession, not after
     * the field.
     */
    @PrimaryKey
    String sessionid;
    long referenceid;

    public String getSession() {
        return sessionid;
    }

    public void setSession(String session) {
        this.sessionid = session;
    }

    public long getReferenceid() {
        return referenceid;
    }

    public void setReferenceid(long referenceid) {
        this.referenceid = referenceid;
    }
}
