/*
 * Implements SwitchSkillDao over a RoomDatabase. One insertion adapter, built in the constructor,
 * holds the INSERT OR REPLACE statement and binds an entity's three fields to it, and both insert
 * methods wrap it in a transaction. The session read binds its argument into a pooled query and
 * turns each cursor row into a new entity. It then closes the cursor and releases the statement in
 * a finally block.
 */
package com.norbelia.jfh.db.SwitchSkill;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SwitchSkillDao_Impl implements SwitchSkillDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SwitchSkillEntity> __insertionAdapterOfSwitchSkillEntity;

  public SwitchSkillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in createQuery and the bind indexes must agree: 1 id, 2 status, 3
    // sessionid.
    this.__insertionAdapterOfSwitchSkillEntity = new EntityInsertionAdapter<SwitchSkillEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SwitchSkillEntity` (`id`,`status`,`sessionid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SwitchSkillEntity value) {
        // id is read as a field and the other two through getters; each null is bound as SQL NULL
        // rather than passed to bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getSessionid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionid());
        }
      }
    };
  }

  @Override
  public void insertAll(SwitchSkillEntity... sessionEntities) {
    __db.assertNotSuspendingTransaction();
    // The batch commits as one unit: if any row throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back the whole call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSwitchSkillEntity.insert(sessionEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(SwitchSkillEntity sessionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports; the caller gets it only after endTransaction has
      // committed in the finally block.
      long _result = __insertionAdapterOfSwitchSkillEntity.insertAndReturnId(sessionEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SwitchSkillEntity> getFromSession(String sessionid) {
    final String _sql = "select * from switchskillentity where sessionid = ? and status = 'off'";
    // Borrowed from Room's statement pool with one argument slot; the finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionid makes the filter sessionid = NULL, which is never true, so the result is
    // empty.
    if (sessionid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSessionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionid");
      // With no matching rows the loop never runs, and an empty list, not null, is returned.
      final List<SwitchSkillEntity> _result = new ArrayList<SwitchSkillEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SwitchSkillEntity _item;
        _item = new SwitchSkillEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSessionid;
        _tmpSessionid = _cursor.getString(_cursorIndexOfSessionid);
        _item.setSessionid(_tmpSessionid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
