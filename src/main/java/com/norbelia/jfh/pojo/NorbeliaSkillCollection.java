package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Response of POST /lifepageskills: data holds the sessions with their skills.
 */
public class NorbeliaSkillCollection {

    int success;
    String message;
    Data data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        List<NorbeliaSkill> array_to_json;

        public List<NorbeliaSkill> getArray_to_json() {
            return array_to_json;
        }
    }
}
