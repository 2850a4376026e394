/*
 * Names one division and keeps the list of SubDivisionPojo entries that belong to it.
 */
package com.norbelia.jfh.pojo;

import java.util.ArrayList;
import java.util.List;

public class DivisionPojo {

    String division;

    /**
     * Starts as an empty list so getSubdivisions returns a usable list on a fresh object, though
     * setSubdivisions can replace it with null.
     */
    List<SubDivisionPojo> subdivisions = new ArrayList<>();

    public List<SubDivisionPojo> getSubdivisions() {
        return subdivisions;
    }

    public void setSubdivisions(List<SubDivisionPojo> subdivisions) {
        this.subdivisions = subdivisions;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }
}
