/*
 * Holds a list of SwitchSkillEntity under the name off, stored by reference and null until set.
 */
package com.norbelia.jfh.pojo;

import com.norbelia.jfh.db.SwitchSkill.SwitchSkillEntity;

import java.util.List;

public class SwitchSkillonData {
    private List<SwitchSkillEntity> off;

    public List<SwitchSkillEntity> getOff() {
        return off;
    }

    public void setOff(List<SwitchSkillEntity> off) {
        this.off = off;
    }
}
