package com.norbelia.jfh.pojo;

import com.norbelia.jfh.adapro.Session;
import java.util.List;

/**
 * Response of POST /getmember_sessions.
 */
public class SessionCollection {

    int success;
    String message;
    List<Session> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Session> getData() {
        return data;
    }
}
