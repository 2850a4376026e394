package com.norbelia.jfh.db.SwitchSkill;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a skill's on/off status in a session; also sent as JSON inside SwitchSkillOnPojo.
 */
@Entity
public class SwitchSkillEntity {

    /**
     * Read and written as a field by SwitchSkillDao_Impl.
     */
    @PrimaryKey
    @NonNull
    String id;

    String status;

    String sessionid;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
