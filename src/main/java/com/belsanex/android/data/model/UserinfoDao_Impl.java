/*
 * Stores and loads Userinfo objects in the `Userinfo` SQLite table through Room. The constructor
 * builds four reusable statements on one RoomDatabase: insert, delete by id, update by id and
 * delete all. Each write method runs its statement in its own transaction and marks it successful
 * only after the statement returns, then ends it in a finally block, so an exception leaves
 * nothing committed. findAll reads every row with a one-off query, finds columns by name, and
 * builds a Userinfo from each row, setting mCreateTime after construction. In the insert and
 * update SQL, the order of the columns must match the bind indexes used for them.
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

/**
 * Implements UserinfoDao against a single RoomDatabase. Every method asserts it is not inside a
 * suspending transaction and then does blocking work on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class UserinfoDao_Impl extends UserinfoDao {
  /**
   * Database that all statements and transactions use; each adapter below is created with this
   * same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds one compiled INSERT statement that every insert call reuses; it is rebound for each
   * object.
   */
  private final EntityInsertionAdapter<Userinfo> __insertionAdapterOfUserinfo;

  private final EntityDeletionOrUpdateAdapter<Userinfo> __deletionAdapterOfUserinfo;

  private final EntityDeletionOrUpdateAdapter<Userinfo> __updateAdapterOfUserinfo;

  /**
   * Reusable statement for deleteAll; it is acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserinfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserinfo = new EntityInsertionAdapter<Userinfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 17 follow this column list in order. OR ABORT makes a constraint
        // conflict, such as a duplicate id, throw, and insert() then ends its transaction without
        // committing.
        return "INSERT OR ABORT INTO `Userinfo` (`id`,`u_id`,`wx_openid`,`wx_access_token`,`wx_expires_in`,`wx_refresh_token`,`wx_scope`,`wx_nickname`,`wx_sex`,`wx_province`,`wx_city`,`wx_country`,`wx_headimgurl`,`wx_union`,`created_at`,`updated_at`,`mCreateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Userinfo value) {
        // The id, u_id, wx_expires_in and the three time fields at indexes 15 to 17 are bound as
        // numbers with no null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getU_id());
        // A text field that is null goes to bindNull and is stored as SQL NULL, which findAll
        // reads back as null; bindString is only called with non-null values.
        if (value.getWx_openid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWx_openid());
        }
        if (value.getWx_access_token() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWx_access_token());
        }
        stmt.bindLong(5, value.getWx_expires_in());
        if (value.getWx_refresh_token() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWx_refresh_token());
        }
        if (value.getWx_scope() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWx_scope());
        }
        if (value.getWx_nickname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWx_nickname());
        }
        if (value.getWx_sex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWx_sex());
        }
        if (value.getWx_province() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWx_province());
        }
        if (value.getWx_city() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWx_city());
        }
        if (value.getWx_country() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWx_country());
        }
        if (value.getWx_headimgurl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWx_headimgurl());
        }
        if (value.getWx_union() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWx_union());
        }
        stmt.bindLong(15, value.getCreated_at());
        stmt.bindLong(16, value.getUpdated_at());
        // mCreateTime is the last column in the SQL, so it takes the last index, 17.
        stmt.bindLong(17, value.getMCreateTime());
      }
    };
    this.__deletionAdapterOfUserinfo = new EntityDeletionOrUpdateAdapter<Userinfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to delete; the object's other fields are ignored.
        return "DELETE FROM `Userinfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Userinfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserinfo = new EntityDeletionOrUpdateAdapter<Userinfo>(__db) {
      @Override
      public String createQuery() {
        // Has 18 placeholders: 17 SET values in insert order plus the WHERE id.
        return "UPDATE OR ABORT `Userinfo` SET `id` = ?,`u_id` = ?,`wx_openid` = ?,`wx_access_token` = ?,`wx_expires_in` = ?,`wx_refresh_token` = ?,`wx_scope` = ?,`wx_nickname` = ?,`wx_sex` = ?,`wx_province` = ?,`wx_city` = ?,`wx_country` = ?,`wx_headimgurl` = ?,`wx_union` = ?,`created_at` = ?,`updated_at` = ?,`mCreateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Userinfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getU_id());
        if (value.getWx_openid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWx_openid());
        }
        if (value.getWx_access_token() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWx_access_token());
        }
        stmt.bindLong(5, value.getWx_expires_in());
        if (value.getWx_refresh_token() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWx_refresh_token());
        }
        if (value.getWx_scope() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWx_scope());
        }
        if (value.getWx_nickname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWx_nickname());
        }
        if (value.getWx_sex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWx_sex());
        }
        if (value.getWx_province() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWx_province());
        }
        if (value.getWx_city() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWx_city());
        }
        if (value.getWx_country() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWx_country());
        }
        if (value.getWx_headimgurl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWx_headimgurl());
        }
        if (value.getWx_union() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWx_union());
        }
        stmt.bindLong(15, value.getCreated_at());
        stmt.bindLong(16, value.getUpdated_at());
        stmt.bindLong(17, value.getMCreateTime());
        // Indexes 1 and 18 both come from getId, so the row is found by the object's own id and
        // its id stays the same. For example, an object with id 7 rewrites row 7 only, and if no
        // row has id 7 nothing changes and handle returns 0.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no parameters, so the shared statement can be run again without binding anything.
        final String _query = "delete from Userinfo";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted row, as reported by insertAndReturnId.
   */
  @Override
  public long insert(final Userinfo userinfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserinfo.insertAndReturnId(userinfo);
      // This line runs only if the insert did not throw, so endTransaction commits on success and
      // rolls back otherwise.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns no count, so deleting an object whose id matches no row passes silently.
   */
  @Override
  public void delete(final Userinfo userinfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserinfo.handle(userinfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Userinfo userinfo) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; _total starts at 0 and receives this single
      // count, so the result is 0 when no row has the object's id.
      _total +=__updateAdapterOfUserinfo.handle(userinfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it goes back to its holder even when execution throws.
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

  @Override
  public List<Userinfo> findAll() {
    // The query takes no arguments, which is why 0 bind slots are requested below.
    final String _sql = "select * from Userinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, with no cursor copy and no cancellation signal. The cursor and the
    // pooled query object are both freed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop, so the column order of
      // select * does not matter. A missing column throws here rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
      final int _cursorIndexOfWxOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_openid");
      final int _cursorIndexOfWxAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_access_token");
      final int _cursorIndexOfWxExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_expires_in");
      final int _cursorIndexOfWxRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_refresh_token");
      final int _cursorIndexOfWxScope = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_scope");
      final int _cursorIndexOfWxNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_nickname");
      final int _cursorIndexOfWxSex = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_sex");
      final int _cursorIndexOfWxProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_province");
      final int _cursorIndexOfWxCity = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_city");
      final int _cursorIndexOfWxCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_country");
      final int _cursorIndexOfWxHeadimgurl = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_headimgurl");
      final int _cursorIndexOfWxUnion = CursorUtil.getColumnIndexOrThrow(_cursor, "wx_union");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      // The list is sized from the row count, so it does not need to grow while filling.
      final List<Userinfo> _result = new ArrayList<Userinfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Userinfo _item;
        final int _tmpId;
        // Numeric columns are read with getInt; for SQL NULL the Android cursor returns 0, so null
        // numbers come back as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpU_id;
        _tmpU_id = _cursor.getInt(_cursorIndexOfUId);
        final String _tmpWx_openid;
        // Text columns that hold SQL NULL come back as null from getString.
        _tmpWx_openid = _cursor.getString(_cursorIndexOfWxOpenid);
        final String _tmpWx_access_token;
        _tmpWx_access_token = _cursor.getString(_cursorIndexOfWxAccessToken);
        final int _tmpWx_expires_in;
        _tmpWx_expires_in = _cursor.getInt(_cursorIndexOfWxExpiresIn);
        final String _tmpWx_refresh_token;
        _tmpWx_refresh_token = _cursor.getString(_cursorIndexOfWxRefreshToken);
        final String _tmpWx_scope;
        _tmpWx_scope = _cursor.getString(_cursorIndexOfWxScope);
        final String _tmpWx_nickname;
        _tmpWx_nickname = _cursor.getString(_cursorIndexOfWxNickname);
        final String _tmpWx_sex;
        _tmpWx_sex = _cursor.getString(_cursorIndexOfWxSex);
        final String _tmpWx_province;
        _tmpWx_province = _cursor.getString(_cursorIndexOfWxProvince);
        final String _tmpWx_city;
        _tmpWx_city = _cursor.getString(_cursorIndexOfWxCity);
        final String _tmpWx_country;
        _tmpWx_country = _cursor.getString(_cursorIndexOfWxCountry);
        final String _tmpWx_headimgurl;
        _tmpWx_headimgurl = _cursor.getString(_cursorIndexOfWxHeadimgurl);
        final String _tmpWx_union;
        _tmpWx_union = _cursor.getString(_cursorIndexOfWxUnion);
        final int _tmpCreated_at;
        _tmpCreated_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        final int _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getInt(_cursorIndexOfUpdatedAt);
        // The constructor takes 16 values and mCreateTime is not one of them, so that column is
        // read as a long and set on the object afterwards.
        _item = new Userinfo(_tmpId,_tmpU_id,_tmpWx_openid,_tmpWx_access_token,_tmpWx_expires_in,_tmpWx_refresh_token,_tmpWx_scope,_tmpWx_nickname,_tmpWx_sex,_tmpWx_province,_tmpWx_city,_tmpWx_country,_tmpWx_headimgurl,_tmpWx_union,_tmpCreated_at,_tmpUpdated_at);
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      // Closing the cursor and releasing the query object in finally frees both even if a column
      // lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
