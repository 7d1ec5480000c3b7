/*
 * Maps Photo objects to rows of the Photo table in a Room-managed SQLite database and back. The
 * constructor builds three statement adapters on the shared RoomDatabase. insert, delete and
 * update each run one adapter inside their own transaction, which commits only if the statement
 * returns without throwing. The three query methods bind their arguments into a pooled
 * RoomSQLiteQuery, walk the cursor to build one Photo per row, and close the cursor and release
 * the query in finally. Column order in the insert and update SQL must line up with bind indexes 1
 * to 14; the read side looks columns up by name.
 */
package com.belsanex.android.data.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PhotoDao directly on RoomDatabase; every method runs synchronously on the calling
 * thread.
 */
@SuppressWarnings("unchecked")
public final class PhotoDao_Impl implements PhotoDao {
  /**
   * Shared by the three adapters and by the queries, so all transactions and cursors come from
   * this one database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT built from createQuery and reuses it across calls; bind fills its 14
   * placeholders from one Photo.
   */
  private final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;

  /**
   * Matches rows by id alone, so no other Photo field plays a part in a delete.
   */
  private final EntityDeletionOrUpdateAdapter<Photo> __deletionAdapterOfPhoto;

  /**
   * Rewrites all 14 columns of the row whose id equals the Photo's id.
   */
  private final EntityDeletionOrUpdateAdapter<Photo> __updateAdapterOfPhoto;

  public PhotoDao_Impl(RoomDatabase __db) {
    // The adapters only keep a reference to the database here; their SQL is not run until a write
    // method uses them.
    this.__db = __db;
    this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a violation of any constraint the table declares fail this statement with
        // an exception, rather than replacing or skipping the row; insert then rolls back its
        // transaction.
        return "INSERT OR ABORT INTO `Photo` (`c_status`,`comment`,`created_at`,`filenames`,`likes`,`cardtype`,`adlink`,`id`,`place`,`replies`,`shares`,`u_id`,`updated_at`,`mCreateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Photo value) {
        // Indexes are 1-based and follow the column list above: 1 is c_status, 8 is id, 14 is
        // mCreateTime. Moving a column in the SQL without moving its bind call writes values into
        // the wrong column.
        stmt.bindLong(1, value.getC_status());
        // The five text fields (comment, filenames, adlink, place, u_id) may be null and are bound
        // as SQL NULL; numeric getters are bound directly.
        if (value.getComment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComment());
        }
        stmt.bindLong(3, value.getCreated_at());
        if (value.getFilenames() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilenames());
        }
        stmt.bindLong(5, value.getLikes());
        stmt.bindLong(6, value.getCardtype());
        if (value.getAdlink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdlink());
        }
        // id is bound like any other column, so the new row carries exactly the id the Photo
        // holds.
        stmt.bindLong(8, value.getId());
        if (value.getPlace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlace());
        }
        stmt.bindLong(10, value.getReplies());
        stmt.bindLong(11, value.getShares());
        if (value.getU_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getU_id());
        }
        stmt.bindLong(13, value.getUpdated_at());
        stmt.bindLong(14, value.getMCreateTime());
      }
    };
    this.__deletionAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Photo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Photo value) {
        // The statement has a single placeholder, so getId is the only value read from the Photo.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the 15th placeholder. Because SET id takes its value from the same
        // Photo, a row keeps its id, and a Photo whose id has no row changes nothing.
        return "UPDATE OR ABORT `Photo` SET `c_status` = ?,`comment` = ?,`created_at` = ?,`filenames` = ?,`likes` = ?,`cardtype` = ?,`adlink` = ?,`id` = ?,`place` = ?,`replies` = ?,`shares` = ?,`u_id` = ?,`updated_at` = ?,`mCreateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Photo value) {
        // Indexes 1 to 14 repeat the insert binding exactly, so a column added to one statement
        // has to be added to both.
        stmt.bindLong(1, value.getC_status());
        if (value.getComment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComment());
        }
        stmt.bindLong(3, value.getCreated_at());
        if (value.getFilenames() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilenames());
        }
        stmt.bindLong(5, value.getLikes());
        stmt.bindLong(6, value.getCardtype());
        if (value.getAdlink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdlink());
        }
        stmt.bindLong(8, value.getId());
        if (value.getPlace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlace());
        }
        stmt.bindLong(10, value.getReplies());
        stmt.bindLong(11, value.getShares());
        if (value.getU_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getU_id());
        }
        stmt.bindLong(13, value.getUpdated_at());
        stmt.bindLong(14, value.getMCreateTime());
        // Reads the same getId as index 8, so update cannot move a row to a different id.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  @Override
  public long insert(final Photo photo) {
    // Room's check that no suspending transaction is open before a blocking one starts.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end in finally: if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Yields the rowid SQLite assigns to the new row.
      long _result = __insertionAdapterOfPhoto.insertAndReturnId(photo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when setTransactionSuccessful ran and rolls back otherwise; it runs on both the
      // return and the exception path.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Photo photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this method drops; deleting a Photo with
      // no matching row is not an error.
      __deletionAdapterOfPhoto.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      // Same commit-or-roll-back rule as insert.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Photo photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the UPDATE changed, so the result is 0 when no row has this
      // id.
      _total += __updateAdapterOfPhoto.handle(photo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // An exception thrown by handle skips the return above and the update is rolled back here.
      __db.endTransaction();
    }
  }

  @Override
  public List<Photo> findAll(int offset, int limit) {
    // SQLite reads LIMIT a,b as offset a then count b, so offset 20 and limit 10 give rows 21 to
    // 30 of the scan. With no ORDER BY, row order is whatever SQLite returns, so paging relies on
    // that order staying stable between calls.
    final String _sql = "select * from Photo limit ?,?";
    // Takes a query object from Room's shared pool sized for two arguments; the finally block
    // releases it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Offset fills the first placeholder and limit the second, matching the a,b order of the LIMIT
    // clause.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor and null passes no cancellation signal, so rows are read
    // straight from the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop. A missing column throws here rather
      // than yielding wrong values, and the mapping does not depend on the order select * returns
      // columns in.
      final int _cursorIndexOfCStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "c_status");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfFilenames = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfCardtype = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtype");
      final int _cursorIndexOfAdlink = CursorUtil.getColumnIndexOrThrow(_cursor, "adlink");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
      final int _cursorIndexOfShares = CursorUtil.getColumnIndexOrThrow(_cursor, "shares");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      // Presized to the row count; an empty result gives an empty list, never null.
      final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row one and the loop
      // ends when it returns false.
      while(_cursor.moveToNext()) {
        final Photo _item;
        final int _tmpC_status;
        // Numeric columns are read without a null check because Photo takes them as primitives;
        // text columns go through isNull so SQL NULL becomes a Java null.
        _tmpC_status = _cursor.getInt(_cursorIndexOfCStatus);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final long _tmpCreated_at;
        _tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpFilenames;
        if (_cursor.isNull(_cursorIndexOfFilenames)) {
          _tmpFilenames = null;
        } else {
          _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames);
        }
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        final int _tmpCardtype;
        _tmpCardtype = _cursor.getInt(_cursorIndexOfCardtype);
        final String _tmpAdlink;
        if (_cursor.isNull(_cursorIndexOfAdlink)) {
          _tmpAdlink = null;
        } else {
          _tmpAdlink = _cursor.getString(_cursorIndexOfAdlink);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final int _tmpReplies;
        _tmpReplies = _cursor.getInt(_cursorIndexOfReplies);
        final int _tmpShares;
        _tmpShares = _cursor.getInt(_cursorIndexOfShares);
        final String _tmpU_id;
        if (_cursor.isNull(_cursorIndexOfUId)) {
          _tmpU_id = null;
        } else {
          _tmpU_id = _cursor.getString(_cursorIndexOfUId);
        }
        final long _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // The constructor takes the other 13 columns in table order; mCreateTime is not among them
        // and is set afterwards.
        _item = new Photo(_tmpC_status,_tmpComment,_tmpCreated_at,_tmpFilenames,_tmpLikes,_tmpCardtype,_tmpAdlink,_tmpId,_tmpPlace,_tmpReplies,_tmpShares,_tmpU_id,_tmpUpdated_at);
        final long _tmpMCreateTime;
        // mCreateTime is read as a long, as insert and update bind it.
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query only once its
      // results are no longer read; both run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Photo> findAll(int offset, int limit, int u_id) {
    // cast(u_id as integer) turns the stored text into a number from its leading digits, so text
    // "42" matches u_id 42, text with no leading digits casts to 0, and a NULL u_id casts to NULL
    // and never matches.
    final String _sql = "select * from Photo where cast(u_id as integer)=? limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // u_id is bound as a number; rows store it as text whose first part is that number.
    _statement.bindLong(_argIndex, u_id);
    _argIndex = 2;
    // Placeholder order follows the SQL text: u_id first, then offset, then limit.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "c_status");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfFilenames = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfCardtype = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtype");
      final int _cursorIndexOfAdlink = CursorUtil.getColumnIndexOrThrow(_cursor, "adlink");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
      final int _cursorIndexOfShares = CursorUtil.getColumnIndexOrThrow(_cursor, "shares");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      // Row mapping below is the same column-for-column mapping as the two-argument findAll.
      final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Photo _item;
        final int _tmpC_status;
        _tmpC_status = _cursor.getInt(_cursorIndexOfCStatus);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final long _tmpCreated_at;
        _tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpFilenames;
        if (_cursor.isNull(_cursorIndexOfFilenames)) {
          _tmpFilenames = null;
        } else {
          _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames);
        }
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        final int _tmpCardtype;
        _tmpCardtype = _cursor.getInt(_cursorIndexOfCardtype);
        final String _tmpAdlink;
        if (_cursor.isNull(_cursorIndexOfAdlink)) {
          _tmpAdlink = null;
        } else {
          _tmpAdlink = _cursor.getString(_cursorIndexOfAdlink);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final int _tmpReplies;
        _tmpReplies = _cursor.getInt(_cursorIndexOfReplies);
        final int _tmpShares;
        _tmpShares = _cursor.getInt(_cursorIndexOfShares);
        final String _tmpU_id;
        if (_cursor.isNull(_cursorIndexOfUId)) {
          _tmpU_id = null;
        } else {
          _tmpU_id = _cursor.getString(_cursorIndexOfUId);
        }
        final long _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new Photo(_tmpC_status,_tmpComment,_tmpCreated_at,_tmpFilenames,_tmpLikes,_tmpCardtype,_tmpAdlink,_tmpId,_tmpPlace,_tmpReplies,_tmpShares,_tmpU_id,_tmpUpdated_at);
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        // mCreateTime is set through its setter after construction, as in the other queries.
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Photo> findFollow(int offset, int limit, int u_id) {
    // The subquery collects every `to` from Follow rows whose `from` equals u_id, and a photo
    // qualifies when its u_id cast to integer is in that set. Rows sort by likes descending, then
    // replies descending, before LIMIT offset,count cuts the page; photos tied on both come back
    // in an order SQLite chooses. If u_id follows nobody, the set is empty and so is the list.
    final String _sql = "select * from Photo where cast(`u_id` as integer) in (select `to` from `Follow` where `from`=?)order by likes desc,replies desc limit ?,? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // u_id fills the subquery's `from` placeholder, which is the first in the SQL text.
    _statement.bindLong(_argIndex, u_id);
    _argIndex = 2;
    // Offset 0 with limit 5 returns the five photos of followed users with the most likes.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "c_status");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfFilenames = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfCardtype = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtype");
      final int _cursorIndexOfAdlink = CursorUtil.getColumnIndexOrThrow(_cursor, "adlink");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
      final int _cursorIndexOfShares = CursorUtil.getColumnIndexOrThrow(_cursor, "shares");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      // Presized to the row count; the list keeps the cursor's order, which is the likes and
      // replies ordering from the SQL.
      final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Photo _item;
        final int _tmpC_status;
        _tmpC_status = _cursor.getInt(_cursorIndexOfCStatus);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final long _tmpCreated_at;
        _tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpFilenames;
        if (_cursor.isNull(_cursorIndexOfFilenames)) {
          _tmpFilenames = null;
        } else {
          _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames);
        }
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        final int _tmpCardtype;
        _tmpCardtype = _cursor.getInt(_cursorIndexOfCardtype);
        final String _tmpAdlink;
        if (_cursor.isNull(_cursorIndexOfAdlink)) {
          _tmpAdlink = null;
        } else {
          _tmpAdlink = _cursor.getString(_cursorIndexOfAdlink);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final int _tmpReplies;
        _tmpReplies = _cursor.getInt(_cursorIndexOfReplies);
        final int _tmpShares;
        _tmpShares = _cursor.getInt(_cursorIndexOfShares);
        final String _tmpU_id;
        if (_cursor.isNull(_cursorIndexOfUId)) {
          _tmpU_id = null;
        } else {
          _tmpU_id = _cursor.getString(_cursorIndexOfUId);
        }
        final long _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new Photo(_tmpC_status,_tmpComment,_tmpCreated_at,_tmpFilenames,_tmpLikes,_tmpCardtype,_tmpAdlink,_tmpId,_tmpPlace,_tmpReplies,_tmpShares,_tmpU_id,_tmpUpdated_at);
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      // No sorting happens in Java; the list order is the order the SQL produced.
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool; it is not used after this point.
      _statement.release();
    }
  }
}
