/*
 * Maps Follow objects, each holding a from value and a to value, to and from rows of the Follow
 * table through a Room database. The constructor builds adapters for insert, delete by id and
 * update by id, plus one shared prepared statement that deletes rows by their from/to pair. Each
 * write runs in its own transaction and commits only if its statement does not throw. findFromAll
 * and findToAll page through the rows that match one of the two columns and turn each cursor row
 * into a Follow. Every method checks that it is not inside a suspending transaction before it runs
 * its statement.
 */
package com.belsanex.android.data.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowDao_Impl extends FollowDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Follow> __insertionAdapterOfFollow;

  private final EntityDeletionOrUpdateAdapter<Follow> __deletionAdapterOfFollow;

  private final EntityDeletionOrUpdateAdapter<Follow> __updateAdapterOfFollow;

  // One compiled DELETE is reused across calls to delete(int, int). Every acquire must be paired
  // with a release so that the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FollowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollow = new EntityInsertionAdapter<Follow>(__db) {
      @Override
      public String createQuery() {
        // from and to are backquoted because both are SQL keywords; an unquoted from would break
        // parsing.
        return "INSERT OR ABORT INTO `Follow` (`id`,`from`,`to`,`created_at`,`mCreateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Follow value) {
        // All five columns are numeric and bound with bindLong, so no null checks are needed.
        // Placeholder order matches the column list above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFrom());
        stmt.bindLong(3, value.getTo());
        stmt.bindLong(4, value.getCreated_at());
        stmt.bindLong(5, value.getMCreateTime());
      }
    };
    this.__deletionAdapterOfFollow = new EntityDeletionOrUpdateAdapter<Follow>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Follow` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Follow value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFollow = new EntityDeletionOrUpdateAdapter<Follow>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Follow` SET `id` = ?,`from` = ?,`to` = ?,`created_at` = ?,`mCreateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Follow value) {
        // Placeholder 6 repeats the id for the WHERE clause. The update therefore rewrites every
        // column of the row with that id and leaves the id unchanged.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFrom());
        stmt.bindLong(3, value.getTo());
        stmt.bindLong(4, value.getCreated_at());
        stmt.bindLong(5, value.getMCreateTime());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns must match, so only rows with exactly this from and to are removed; if the
        // pair appears more than once, every copy goes.
        final String _query = "delete from Follow where `from`=? and `to`=?";
        return _query;
      }
    };
  }

  // Returns the row id SQLite assigns. A conflict throws under OR ABORT, and the transaction rolls
  // back.
  @Override
  public long insert(final Follow follow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFollow.insertAndReturnId(follow);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id only. An id with no matching row removes nothing and raises no error.
  @Override
  public void delete(final Follow follow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFollow.handle(follow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed, which is 0 when no row has the follow's id.
  @Override
  public int update(final Follow follow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfFollow.handle(follow);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // me fills from and other fills to, so delete(3, 7) removes rows with from=3 and to=7 but leaves
  // the reverse pair from=7, to=3. Returns the number of rows removed.
  @Override
  public int delete(final int me, final int other) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, me);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, other);
    // Arguments are bound before the transaction begins. The finally block ends the transaction
    // first and then returns the statement, so the release happens even when execution throws.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Follow> findFromAll(final int from, final int start, final int limit) {
    // Pages over rows whose from equals the argument. limit ?,? skips start rows and returns at
    // most limit rows: start=0 with limit=20 gives the first 20 in SQLite's scan order.
    final String _sql = "select * from `Follow` where `from`=? limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Each column name is looked up once; getColumnIndexOrThrow throws if the result lacks one
      // of them.
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      final List<Follow> _result = new ArrayList<Follow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Follow _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFrom;
        _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        final int _tmpTo;
        _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        final int _tmpCreated_at;
        _tmpCreated_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        // The Follow constructor takes four values. mCreateTime is read as a long, unlike
        // created_at, which is read as an int, and is applied afterwards through its setter.
        _item = new Follow(_tmpId,_tmpFrom,_tmpTo,_tmpCreated_at);
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps both from leaking when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Follow> findToAll(final int to, final int start, final int limit) {
    // Uses the same paging as findFromAll but filters on to, so it lists rows whose to equals the
    // argument.
    final String _sql = "select * from `Follow` where `to`=? limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, to);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      final List<Follow> _result = new ArrayList<Follow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Follow _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFrom;
        _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        final int _tmpTo;
        _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        final int _tmpCreated_at;
        _tmpCreated_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        // Row mapping here matches findFromAll line for line; a change to Follow's columns must be
        // made in both loops.
        _item = new Follow(_tmpId,_tmpFrom,_tmpTo,_tmpCreated_at);
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
