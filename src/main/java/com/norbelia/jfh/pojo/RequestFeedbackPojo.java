package com.norbelia.jfh.pojo;

/**
 * JSON body of POST /n/api/reqFeedback.
 */
public class RequestFeedbackPojo {
}
