/*
 * Holds one AssessmentStateEnum value next to an int percentage. It is a plain mutable holder with
 * no checks, so perc starts at 0 and enums starts null.
 */
package com.norbelia.jfh.pojo;

import com.norbelia.jfh.interfaces.AssessmentStateEnum;

public class AssessmentPercPojo {

    AssessmentStateEnum enums;
    int perc;

    public int getPerc() {
        return perc;
    }

    public void setPerc(int perc) {
        this.perc = perc;
    }

    public AssessmentStateEnum getEnums() {
        return enums;
    }

    public void setEnums(AssessmentStateEnum enums) {
        this.enums = enums;
    }
}
