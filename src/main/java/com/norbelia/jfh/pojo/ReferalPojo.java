/*
 * Persisted Realm record linking a mobile string to a referral code and a boolean status, through
 * plain getters and setters with no checks.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ReferalPojo extends RealmObject {

    /**
     * As the primary key, mobile is the row identity, so a Realm holds at most one such record per
     * mobile value.
     */
    @PrimaryKey
    String mobile;
    String referalcode;
    boolean status;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReferalcode() {
        return referalcode;
    }

    public void setReferalcode(String referalcode) {
        this.referalcode = referalcode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
