package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of the questions-by-category calls: questions, the dream report, the profile and the slides.
 */
public class QueCatCollection {

    int success;
    String message;
    List<QuestionByCatPojo> data;
    DI report;
    RegisteredUser profile;
    List<Slides> slides;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionByCatPojo> getData() {
        return data;
    }

    public DI getReport() {
        return report;
    }

    public RegisteredUser getProfile() {
        return profile;
    }

    public List<Slides> getSlides() {
        return slides;
    }
}
