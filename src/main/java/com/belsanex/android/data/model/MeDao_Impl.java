/*
 * Keeps Me rows in a Room database by implementing the abstract MeDao. Inserts and updates go
 * through adapters that copy Me getters into numbered placeholders, binding null strings as SQL
 * NULL. deleteAll clears the table with one shared statement, and findAll reads every row back
 * into Me objects. No adapter deletes a single Me, so rows are removed only through deleteAll.
 * Each write runs in a transaction on the RoomDatabase given to the constructor and commits only
 * when the statement finishes without throwing.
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
public final class MeDao_Impl extends MeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Me> __insertionAdapterOfMe;

  private final EntityDeletionOrUpdateAdapter<Me> __updateAdapterOfMe;

  // Single compiled DELETE for the whole table, handed out by acquire and returned by release in
  // deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMe = new EntityInsertionAdapter<Me>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert whose id is already stored throw rather than replace that row.
        return "INSERT OR ABORT INTO `Me` (`id`,`username`,`nickname`,`uid`,`motto`,`headimgurl`,`photoCount`,`followFromCount`,`followToCount`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Me value) {
        stmt.bindLong(1, value.getId());
        // username, nickname, motto and headimgurl may be null and are written as SQL NULL. The
        // ids, counts and status are ints bound with bindLong.
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        stmt.bindLong(4, value.getUid());
        if (value.getMotto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMotto());
        }
        if (value.getHeadimgurl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadimgurl());
        }
        stmt.bindLong(7, value.getPhotoCount());
        stmt.bindLong(8, value.getFollowFromCount());
        stmt.bindLong(9, value.getFollowToCount());
        stmt.bindLong(10, value.getStatus());
      }
    };
    this.__updateAdapterOfMe = new EntityDeletionOrUpdateAdapter<Me>(__db) {
      @Override
      public String createQuery() {
        // The id is set and matched with the same value, so the row keeps its id while the other
        // nine columns are overwritten.
        return "UPDATE OR ABORT `Me` SET `id` = ?,`username` = ?,`nickname` = ?,`uid` = ?,`motto` = ?,`headimgurl` = ?,`photoCount` = ?,`followFromCount` = ?,`followToCount` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Me value) {
        stmt.bindLong(1, value.getId());
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        stmt.bindLong(4, value.getUid());
        if (value.getMotto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMotto());
        }
        if (value.getHeadimgurl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadimgurl());
        }
        stmt.bindLong(7, value.getPhotoCount());
        stmt.bindLong(8, value.getFollowFromCount());
        stmt.bindLong(9, value.getFollowToCount());
        stmt.bindLong(10, value.getStatus());
        // Placeholder 11 is the WHERE id. When no row has this id nothing changes, and update
        // returns 0.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Me";
        return _query;
      }
    };
  }

  // Returns the row id of the inserted row. A conflict throws, and the transaction ends without
  // committing.
  @Override
  public long insert(final Me me) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMe.insertAndReturnId(me);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the count of rows changed, which is 0 or 1 because the match is on id.
  @Override
  public int update(final Me me) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfMe.handle(me);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every Me row in one statement. On an empty table it runs and removes nothing.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every stored Me. An empty table gives an empty list, never null.
  @Override
  public List<Me> findAll() {
    final String _sql = "select * from Me";
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, before the loop. A renamed or missing column
      // throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "motto");
      final int _cursorIndexOfHeadimgurl = CursorUtil.getColumnIndexOrThrow(_cursor, "headimgurl");
      final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCount");
      final int _cursorIndexOfFollowFromCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followFromCount");
      final int _cursorIndexOfFollowToCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followToCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Me> _result = new ArrayList<Me>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Me _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUsername;
        // Null string columns stay null. Int columns such as uid are read with getInt, which turns
        // an SQL NULL into 0.
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpMotto;
        if (_cursor.isNull(_cursorIndexOfMotto)) {
          _tmpMotto = null;
        } else {
          _tmpMotto = _cursor.getString(_cursorIndexOfMotto);
        }
        final String _tmpHeadimgurl;
        if (_cursor.isNull(_cursorIndexOfHeadimgurl)) {
          _tmpHeadimgurl = null;
        } else {
          _tmpHeadimgurl = _cursor.getString(_cursorIndexOfHeadimgurl);
        }
        final int _tmpPhotoCount;
        _tmpPhotoCount = _cursor.getInt(_cursorIndexOfPhotoCount);
        final int _tmpFollowFromCount;
        _tmpFollowFromCount = _cursor.getInt(_cursorIndexOfFollowFromCount);
        final int _tmpFollowToCount;
        _tmpFollowToCount = _cursor.getInt(_cursorIndexOfFollowToCount);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // All ten columns go through the constructor, in the same order as the column list, so no
        // setter call follows.
        _item = new Me(_tmpId,_tmpUsername,_tmpNickname,_tmpUid,_tmpMotto,_tmpHeadimgurl,_tmpPhotoCount,_tmpFollowFromCount,_tmpFollowToCount,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, even when building a Me
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
