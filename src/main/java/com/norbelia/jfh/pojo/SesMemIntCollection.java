package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of the session list calls: sessions, their languages and the total count.
 */
public class SesMemIntCollection {

    int success;
    String message;
    List<SesMemInt> data;
    List<LanguagePojo> lang;
    int count;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SesMemInt> getData() {
        return data;
    }

    public List<LanguagePojo> getLang() {
        return lang;
    }

    public int getCount() {
        return count;
    }
}
