/*
 * Holds one division string as a mutable property that starts null.
 */
package com.norbelia.jfh.pojo;

public class Cats {

    String division;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }
}
