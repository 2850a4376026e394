package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of GET /getmember_reports.
 */
public class DreamReportCollection {

    int success;
    String message;
    List<DreamReport> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DreamReport> getData() {
        return data;
    }
}
