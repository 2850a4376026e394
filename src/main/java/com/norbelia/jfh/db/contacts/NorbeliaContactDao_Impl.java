/*
 * Implements NorbeliaContactDao over a RoomDatabase. Writes go through one insertion adapter, made
 * in the constructor, that binds an entity's ten fields into an INSERT OR REPLACE statement, and
 * each insert method wraps it in its own transaction. Each read binds its id into a pooled query
 * and hands a Callable to the invalidation tracker. The tracker returns LiveData that runs the
 * Callable again whenever tbl_lifepagecontact is written while the LiveData is observed. The
 * Callable maps each cursor row into a new NorbeliaContactEntity, so an insert through this class
 * makes every observed list from the four reads recompute.
 */
package com.norbelia.jfh.db.contacts;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class NorbeliaContactDao_Impl implements NorbeliaContactDao {
  /**
   * Owns the transactions, the queries and the invalidation tracker that the LiveData reads
   * subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Built once and shared by both insert methods, so every write goes through this one INSERT OR
   * REPLACE statement object.
   */
  private final EntityInsertionAdapter<NorbeliaContactEntity> __insertionAdapterOfNorbeliaContactEntity;

  public NorbeliaContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery fixes the placeholder order, and bind must follow it exactly:
    // haslifepage 1, name 2, id 3, photo 4, email 5, count 6, des 7, org 8, cc 9, pic 10. Adding
    // or moving a column means changing both the string and the indexes together.
    this.__insertionAdapterOfNorbeliaContactEntity = new EntityInsertionAdapter<NorbeliaContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_lifepagecontact` (`haslifepage`,`name`,`id`,`photo`,`email`,`count`,`des`,`org`,`cc`,`pic`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NorbeliaContactEntity value) {
        // haslifepage and count go in as numbers with no null check. Each of the eight text fields
        // is checked first, so a null is bound as SQL NULL instead of being passed to bindString.
        stmt.bindLong(1, value.getHaslifepage());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Under OR REPLACE, a stored row that clashes with this one on a unique or primary key
        // column is deleted and this one is written in its place. Re-inserting a contact with the
        // same key therefore overwrites all of its columns with the new values.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoto());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        stmt.bindLong(6, value.getCount());
        if (value.getDes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDes());
        }
        if (value.getOrg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrg());
        }
        if (value.getCc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCc());
        }
        if (value.getPic() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPic());
        }
      }
    };
  }

  @Override
  public void insertAll(NorbeliaContactEntity... NorbeliaContactEntitys) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs array: if any entity throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row written so far
    // in this call. An empty array runs an empty transaction and changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNorbeliaContactEntity.insert(NorbeliaContactEntitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NorbeliaContactEntity NorbeliaContactEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value is held while the finally block runs endTransaction, so the caller gets the row
      // id only after the commit. If the insert throws, the transaction is rolled back and nothing
      // is returned.
      long _result = __insertionAdapterOfNorbeliaContactEntity.insertAndReturnId(NorbeliaContactEntitys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NorbeliaContactEntity>> getHaslifepagelistwithcount(String id) {
    // Selects rows with haslifepage 1 and a count other than 0, minus the given id, sorted by
    // name. Together with getHaslifepagelistWithoutcount it splits the haslifepage 1 rows by
    // count: for three such rows with counts 0, 3 and 0, this list gets one row and the other list
    // gets two.
    final String _sql = "select * from tbl_lifepagecontact where id <> ? and haslifepage = 1 and count <> 0 order by name ASC";
    // The pooled statement is bound once here and reused by every run of the Callable below. It
    // therefore cannot be released at the end of call, and its release is left to finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null id the filter becomes id <> NULL, which is never true in SQL, so every result is
    // an empty list. Rows whose own id is NULL are never returned either.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table array names what to watch. A write to tbl_lifepagecontact marks this LiveData
    // stale, and while it has active observers, call runs again on a background executor. The
    // false argument means call is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_lifepagecontact"}, false, new Callable<List<NorbeliaContactEntity>>() {
      @Override
      public List<NorbeliaContactEntity> call() throws Exception {
        // Each run opens a new cursor over the same bound statement and reads the table as it is
        // now. The finally block closes the cursor even when a lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name on every run; if a column is missing, the lookup
          // throws before any entity is built.
          final int _cursorIndexOfHaslifepage = CursorUtil.getColumnIndexOrThrow(_cursor, "haslifepage");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          // A new list is made on each run, sized from the row count; no matching rows give an
          // empty list, not null.
          final List<NorbeliaContactEntity> _result = new ArrayList<NorbeliaContactEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NorbeliaContactEntity _item;
            _item = new NorbeliaContactEntity();
            final int _tmpHaslifepage;
            // Each column is copied through its setter, using the getter that matches how bind
            // wrote it: getInt for the two numeric fields and getString for the rest. A new entity
            // field needs a line here and a line in bind.
            _tmpHaslifepage = _cursor.getInt(_cursorIndexOfHaslifepage);
            _item.setHaslifepage(_tmpHaslifepage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpDes;
            _tmpDes = _cursor.getString(_cursorIndexOfDes);
            _item.setDes(_tmpDes);
            final String _tmpOrg;
            _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
            _item.setOrg(_tmpOrg);
            final String _tmpCc;
            _tmpCc = _cursor.getString(_cursorIndexOfCc);
            _item.setCc(_tmpCc);
            final String _tmpPic;
            _tmpPic = _cursor.getString(_cursorIndexOfPic);
            _item.setPic(_tmpPic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool once this Callable is garbage-collected, which cannot
      // happen while the LiveData holding it is still reachable. Until then, the statement and its
      // bound id stay held.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<NorbeliaContactEntity>> getHaslifepagelistWithoutcount(String id) {
    // Uses the same filter with count = 0. A NULL count lands in neither list, since NULL = 0 and
    // NULL <> 0 are both unknown in SQL. bind always writes count as a number, so rows inserted
    // through this class never hit that case.
    final String _sql = "select * from tbl_lifepagecontact where id <> ? and haslifepage = 1 and count = 0 order by name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches the same table as the with-count read. When a contact's count goes from 0 to 5, one
    // insert makes it leave this list and join the other on their next runs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_lifepagecontact"}, false, new Callable<List<NorbeliaContactEntity>>() {
      @Override
      public List<NorbeliaContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHaslifepage = CursorUtil.getColumnIndexOrThrow(_cursor, "haslifepage");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final List<NorbeliaContactEntity> _result = new ArrayList<NorbeliaContactEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NorbeliaContactEntity _item;
            _item = new NorbeliaContactEntity();
            final int _tmpHaslifepage;
            _tmpHaslifepage = _cursor.getInt(_cursorIndexOfHaslifepage);
            _item.setHaslifepage(_tmpHaslifepage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpDes;
            _tmpDes = _cursor.getString(_cursorIndexOfDes);
            _item.setDes(_tmpDes);
            final String _tmpOrg;
            _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
            _item.setOrg(_tmpOrg);
            final String _tmpCc;
            _tmpCc = _cursor.getString(_cursorIndexOfCc);
            _item.setCc(_tmpCc);
            final String _tmpPic;
            _tmpPic = _cursor.getString(_cursorIndexOfPic);
            _item.setPic(_tmpPic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<NorbeliaContactEntity>> getAll() {
    // No filter and no order by: every row comes back, including the id the other reads leave out,
    // in whatever order SQLite returns them.
    final String _sql = "select * from tbl_lifepagecontact";
    // Zero argument slots, so nothing is bound before the LiveData is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_lifepagecontact"}, false, new Callable<List<NorbeliaContactEntity>>() {
      @Override
      public List<NorbeliaContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHaslifepage = CursorUtil.getColumnIndexOrThrow(_cursor, "haslifepage");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final List<NorbeliaContactEntity> _result = new ArrayList<NorbeliaContactEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NorbeliaContactEntity _item;
            _item = new NorbeliaContactEntity();
            final int _tmpHaslifepage;
            _tmpHaslifepage = _cursor.getInt(_cursorIndexOfHaslifepage);
            _item.setHaslifepage(_tmpHaslifepage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpDes;
            _tmpDes = _cursor.getString(_cursorIndexOfDes);
            _item.setDes(_tmpDes);
            final String _tmpOrg;
            _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
            _item.setOrg(_tmpOrg);
            final String _tmpCc;
            _tmpCc = _cursor.getString(_cursorIndexOfCc);
            _item.setCc(_tmpCc);
            final String _tmpPic;
            _tmpPic = _cursor.getString(_cursorIndexOfPic);
            _item.setPic(_tmpPic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<NorbeliaContactEntity>> getNothaslifepage(String id) {
    // Selects rows with haslifepage 0 minus the given id. A plain order by name sorts ascending
    // like the ASC reads, and SQLite puts NULL names first.
    final String _sql = "select * from tbl_lifepagecontact where id <> ? and haslifepage = 0 order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The null-id rule applies here too: with a null id, every result is empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_lifepagecontact"}, false, new Callable<List<NorbeliaContactEntity>>() {
      @Override
      public List<NorbeliaContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHaslifepage = CursorUtil.getColumnIndexOrThrow(_cursor, "haslifepage");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final List<NorbeliaContactEntity> _result = new ArrayList<NorbeliaContactEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NorbeliaContactEntity _item;
            _item = new NorbeliaContactEntity();
            final int _tmpHaslifepage;
            _tmpHaslifepage = _cursor.getInt(_cursorIndexOfHaslifepage);
            _item.setHaslifepage(_tmpHaslifepage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpDes;
            _tmpDes = _cursor.getString(_cursorIndexOfDes);
            _item.setDes(_tmpDes);
            final String _tmpOrg;
            _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
            _item.setOrg(_tmpOrg);
            final String _tmpCc;
            _tmpCc = _cursor.getString(_cursorIndexOfCc);
            _item.setCc(_tmpCc);
            final String _tmpPic;
            _tmpPic = _cursor.getString(_cursorIndexOfPic);
            _item.setPic(_tmpPic);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other reads, the statement goes back to the pool only when this Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
