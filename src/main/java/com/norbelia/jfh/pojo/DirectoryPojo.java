/*
 * Wraps a list of DivisionPojo entries, so the data forms a two-level tree of divisions, each with
 * its own subdivisions.
 */
package com.norbelia.jfh.pojo;

import java.util.List;

public class DirectoryPojo {

    List<DivisionPojo> divisions;

    public List<DivisionPojo> getDivisions() {
        return divisions;
    }

    public void setDivisions(List<DivisionPojo> divisions) {
        this.divisions = divisions;
    }
}
