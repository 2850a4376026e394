/*
 * Declares Room access to tbl_lifepagecontact. getAll returns every row. The other three reads
 * leave out the row with the given id and split the rest into haslifepage 0, haslifepage 1 with
 * nonzero count, and haslifepage 1 with zero count, each sorted by name. Every read is LiveData,
 * and both inserts replace a clashing row.
 */
package com.norbelia.jfh.db.contacts;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NorbeliaContactDao {

    @Query("select * from tbl_lifepagecontact")
    LiveData<List<NorbeliaContactEntity>> getAll();

    @Query("select * from tbl_lifepagecontact where id <> :id and haslifepage = 0 order by name")
    LiveData<List<NorbeliaContactEntity>> getNothaslifepage(String id);

    @Query("select * from tbl_lifepagecontact where id <> :id and haslifepage = 1 and count <> 0 order by name ASC")
    LiveData<List<NorbeliaContactEntity>> getHaslifepagelistwithcount(String id);

    @Query("select * from tbl_lifepagecontact where id <> :id and haslifepage = 1 and count = 0 order by name ASC")
    LiveData<List<NorbeliaContactEntity>> getHaslifepagelistWithoutcount(String id);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(NorbeliaContactEntity... NorbeliaContactEntitys);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(NorbeliaContactEntity NorbeliaContactEntitys);
}
