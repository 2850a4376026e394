package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of GET /getmyfeedback.
 */
public class SkillRatePojoCollection {

    int success;
    String message;
    List<SkillRatePojo> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SkillRatePojo> getData() {
        return data;
    }
}
