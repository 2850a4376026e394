/*
 * Carries category and toggle strings plus a SwitchSkillonData payload whose off list holds
 * SwitchSkillEntity items; all three fields are null until set.
 */
package com.norbelia.jfh.pojo;

public class SwitchSkillOnPojo {

    private String category;
    private String toggle;


    private SwitchSkillonData data;


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getToggle() {
        return toggle;
    }

    public void setToggle(String toggle) {
        this.toggle = toggle;
    }

    public SwitchSkillonData getData() {
        return data;
    }

    public void setData(SwitchSkillonData data) {
        this.data = data;
    }
}
