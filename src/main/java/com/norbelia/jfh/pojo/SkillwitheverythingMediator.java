/*
 * Wraps a named list of SkillwitheverythingSession objects; the list is held by reference, so
 * later changes to the passed list show through getArray_to_json.
 */
package com.norbelia.jfh.pojo;

import java.util.List;

public class SkillwitheverythingMediator {
    List<SkillwitheverythingSession> array_to_json;

    public List<SkillwitheverythingSession> getArray_to_json() {
        return array_to_json;
    }

    public void setArray_to_json(List<SkillwitheverythingSession> array_to_json) {
        this.array_to_json = array_to_json;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;
}
