/*
 * Holds one record of three ints, a memberid string and a long timestamp. Each is set and read as
 * is through its accessor, with no conversion.
 */
package com.norbelia.jfh.pojo;

public class DI {

    int id;

    int sa;

    int di;

    String memberid;

    /**
     * Kept as a raw long; nothing in this class applies a unit or a time zone to it.
     */
    long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSa() {
        return sa;
    }

    public void setSa(int sa) {
        this.sa = sa;
    }

    public int getDi() {
        return di;
    }

    public void setDi(int di) {
        this.di = di;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
