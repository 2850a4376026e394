package com.norbelia.jfh.pojo;

/**
 * Response of POST /addVideoView and POST /getdream_report.
 */
public class DreamReportSolo {

    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
