package com.norbelia.jfh.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norbelia.jfh.db.SwitchSkill.SwitchSkillDao;
import com.norbelia.jfh.db.SwitchSkill.SwitchSkillEntity;
import com.norbelia.jfh.db.contacts.NorbeliaContactDao;
import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;

/**
 * The app's Room database, one per process; Room builds its AppDatabase_Impl.
 */
@Database(entities = {SwitchSkillEntity.class, NorbeliaContactEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase INSTANCE;

    public abstract SwitchSkillDao getSwitchSkillDao();

    public abstract NorbeliaContactDao getNorbeliaContactDao();

    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "norbelia_db").build();
                }
            }
        }
        return INSTANCE;
    }
}
