/*
 * Groups a list of SesMemInt topics under a subdivision name.
 */
package com.norbelia.jfh.pojo;

import java.util.ArrayList;
import java.util.List;

public class SubDivisionPojo {

    /**
     * Starts as an empty ArrayList, so getTopics returns a non-null list until setTopics replaces
     * it.
     */
    List<SesMemInt> topics = new ArrayList<SesMemInt>();
    String subdivision;

    public List<SesMemInt> getTopics() {
        return topics;
    }

    public void setTopics(List<SesMemInt> topics) {
        this.topics = topics;
    }

    public String getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(String subdivision) {
        this.subdivision = subdivision;
    }

}
