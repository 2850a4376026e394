/*
 * Declares Room access to SwitchSkillEntity rows: inserts of one or many rows that replace on
 * conflict, and a read of one session's rows whose status is the text 'off'.
 */
package com.norbelia.jfh.db.SwitchSkill;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SwitchSkillDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(SwitchSkillEntity... sessionEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(SwitchSkillEntity sessionEntity);

    @Query("select * from switchskillentity where sessionid = :sessionid and status = 'off'")
    List<SwitchSkillEntity> getFromSession(String sessionid);
}
