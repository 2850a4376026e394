package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of GET /getsentmessages.
 */
public class SentMessageCollection {

    int success;
    String message;
    List<SentMessagePojo> sentmessages;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SentMessagePojo> getSentmessages() {
        return sentmessages;
    }
}
