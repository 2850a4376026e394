package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * A session with the skills asked in it.
 */
public class NorbeliaSkill {

    String topic;
    String designation;
    String place;
    String sessionid;
    String thumbfile;
    List<SkillPojo> array_to_json;

    public String getTopic() {
        return topic;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPlace() {
        return place;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getThumbfile() {
        return thumbfile;
    }

    public List<SkillPojo> getArray_to_json() {
        return array_to_json;
    }
}
