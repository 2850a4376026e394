/*
 * Holds a question id and a skill name, plus a childrenVisible flag that callers change through
 * setChildrenVisible.
 */
package com.norbelia.jfh.pojo;

public class SkillPojo {

    String questionid;
    String skill;
    /**
     * Private unlike the other two fields and false by default, so a new instance reports false
     * until setChildrenVisible(true).
     */
    private boolean childrenVisible;

    public boolean isChildrenVisible() {
        return childrenVisible;
    }

    public void setChildrenVisible(boolean childrenVisible) {
        this.childrenVisible = childrenVisible;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

}
