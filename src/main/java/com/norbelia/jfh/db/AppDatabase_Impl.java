package com.norbelia.jfh.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norbelia.jfh.db.SwitchSkill.SwitchSkillDao;
import com.norbelia.jfh.db.SwitchSkill.SwitchSkillDao_Impl;
import com.norbelia.jfh.db.contacts.NorbeliaContactDao;
import com.norbelia.jfh.db.contacts.NorbeliaContactDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for SwitchSkillEntity and NorbeliaContactEntity; Room.databaseBuilder finds this
 * class by name. The tables must match the entities and the SQL of the two Dao_Impl classes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile SwitchSkillDao _switchSkillDao;

  private volatile NorbeliaContactDao _norbeliaContactDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SwitchSkillEntity` (`id` TEXT NOT NULL, `status` TEXT, `sessionid` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_lifepagecontact` (`haslifepage` INTEGER NOT NULL, `name` TEXT, `id` TEXT NOT NULL, `photo` TEXT, `email` TEXT, `count` INTEGER NOT NULL, `des` TEXT, `org` TEXT, `cc` TEXT, `pic` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the identity hash passed to RoomOpenHelper below, or an
        // existing file is refused on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '280619ccf7c7a84ab7ee19a7b2e6a49b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SwitchSkillEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_lifepagecontact`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table found on disk must match its entity column for column.
        final HashMap<String, TableInfo.Column> _columnsSwitchSkillEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsSwitchSkillEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitchSkillEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitchSkillEntity.put("sessionid", new TableInfo.Column("sessionid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSwitchSkillEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSwitchSkillEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSwitchSkillEntity = new TableInfo("SwitchSkillEntity", _columnsSwitchSkillEntity, _foreignKeysSwitchSkillEntity, _indicesSwitchSkillEntity);
        final TableInfo _existingSwitchSkillEntity = TableInfo.read(_db, "SwitchSkillEntity");
        if (! _infoSwitchSkillEntity.equals(_existingSwitchSkillEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SwitchSkillEntity(com.norbelia.jfh.db.SwitchSkill.SwitchSkillEntity).\n"
                  + " Expected:\n" + _infoSwitchSkillEntity + "\n"
                  + " Found:\n" + _existingSwitchSkillEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTblLifepagecontact = new HashMap<String, TableInfo.Column>(10);
        _columnsTblLifepagecontact.put("haslifepage", new TableInfo.Column("haslifepage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("des", new TableInfo.Column("des", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("org", new TableInfo.Column("org", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLifepagecontact.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblLifepagecontact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblLifepagecontact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblLifepagecontact = new TableInfo("tbl_lifepagecontact", _columnsTblLifepagecontact, _foreignKeysTblLifepagecontact, _indicesTblLifepagecontact);
        final TableInfo _existingTblLifepagecontact = TableInfo.read(_db, "tbl_lifepagecontact");
        if (! _infoTblLifepagecontact.equals(_existingTblLifepagecontact)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_lifepagecontact(com.norbelia.jfh.db.contacts.NorbeliaContactEntity).\n"
                  + " Expected:\n" + _infoTblLifepagecontact + "\n"
                  + " Found:\n" + _existingTblLifepagecontact);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "280619ccf7c7a84ab7ee19a7b2e6a49b", "280619ccf7c7a84ab7ee19a7b2e6a49b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // LiveData queries of the Dao_Impl classes observe these table names.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SwitchSkillEntity","tbl_lifepagecontact");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SwitchSkillEntity`");
      _db.execSQL("DELETE FROM `tbl_lifepagecontact`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SwitchSkillDao getSwitchSkillDao() {
    if (_switchSkillDao != null) {
      return _switchSkillDao;
    } else {
      synchronized(this) {
        if(_switchSkillDao == null) {
          _switchSkillDao = new SwitchSkillDao_Impl(this);
        }
        return _switchSkillDao;
      }
    }
  }

  @Override
  public NorbeliaContactDao getNorbeliaContactDao() {
    if (_norbeliaContactDao != null) {
      return _norbeliaContactDao;
    } else {
      synchronized(this) {
        if(_norbeliaContactDao == null) {
          _norbeliaContactDao = new NorbeliaContactDao_Impl(this);
        }
        return _norbeliaContactDao;
      }
    }
  }
}
