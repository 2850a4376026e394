package com.norbelia.jfh.pojo;

import com.norbelia.jfh.adapro.Member;

/**
 * Response of POST /getmember_details.
 */
public class MemberCollection {

    int success;
    String message;
    Member data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Member getData() {
        return data;
    }
}
