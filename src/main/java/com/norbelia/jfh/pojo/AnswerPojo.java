package com.norbelia.jfh.pojo;

/**
 * Answer labels for one category position, read from res/raw/answer.
 */
public class AnswerPojo {

    int pos;
    String low;
    String middle;
    String high;

    public int getPos() {
        return pos;
    }

    public String getLow() {
        return low;
    }

    public String getMiddle() {
        return middle;
    }

    public String getHigh() {
        return high;
    }
}
