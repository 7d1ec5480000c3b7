/*
 * Maps Comment objects to and from rows of the Comment table through a Room database. The
 * constructor builds three reusable statement adapters: insert, delete by id, and full-row update
 * by id. The write methods each run one adapter inside their own transaction, and they commit only
 * if the statement finishes without throwing. findAll reads one page of comments for a given p_id
 * value and rebuilds each Comment from the cursor columns. Every method checks that it is not
 * running inside a suspending transaction before it runs its statement.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDao_Impl implements CommentDao {
  // Every beginTransaction/endTransaction pair and every query in this class runs on this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Comment> __insertionAdapterOfComment;

  private final EntityDeletionOrUpdateAdapter<Comment> __deletionAdapterOfComment;

  private final EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;

  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint conflict throw rather than replace the existing row, so
    // the surrounding transaction in insert rolls back.
    this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Comment` (`content`,`created_at`,`from_uid`,`from_user`,`from_user_headimg`,`id`,`p_id`,`to_uid`,`to_user`,`mCreateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        stmt.bindLong(2, value.getCreated_at());
        stmt.bindLong(3, value.getFrom_uid());
        if (value.getFrom_user() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom_user());
        }
        if (value.getFrom_user_headimg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom_user_headimg());
        }
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getP_id());
        stmt.bindLong(8, value.getTo_uid());
        if (value.getTo_user() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTo_user());
        }
        // mCreateTime is stored like any other column even though the Comment constructor does not
        // take it; findAll restores it through a setter.
        stmt.bindLong(10, value.getMCreateTime());
      }
    };
    this.__deletionAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Comment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        // Only the id is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Comment` SET `content` = ?,`created_at` = ?,`from_uid` = ?,`from_user` = ?,`from_user_headimg` = ?,`id` = ?,`p_id` = ?,`to_uid` = ?,`to_user` = ?,`mCreateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        stmt.bindLong(2, value.getCreated_at());
        stmt.bindLong(3, value.getFrom_uid());
        if (value.getFrom_user() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom_user());
        }
        if (value.getFrom_user_headimg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom_user_headimg());
        }
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getP_id());
        stmt.bindLong(8, value.getTo_uid());
        if (value.getTo_user() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTo_user());
        }
        stmt.bindLong(10, value.getMCreateTime());
        stmt.bindLong(11, value.getId());
      }
    };
  }

  // Returns the row id that SQLite assigns to the inserted row.
  @Override
  public long insert(final Comment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfComment.insertAndReturnId(comment);
      // Marking success before the finally lets endTransaction commit. If the insert throws, this
      // line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id only and ignores the other fields of comment. An id with no row deletes nothing
  // and raises no error.
  @Override
  public void delete(final Comment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfComment.handle(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed, which is 0 when no row has the comment's id.
  @Override
  public int update(final Comment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfComment.handle(comment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Comment> findAll(final int pId, final int start, final int limit) {
    // In SQLite, "limit a,b" skips a rows and then returns at most b rows: start=20 with limit=10
    // yields the 21st to 30th matching rows. With no ORDER BY, which rows land on a page depends
    // on SQLite's scan order.
    final String _sql = "select * from Comment where p_id=? limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The query runs without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. A missing column throws here instead
      // of failing partway through the rows.
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfFromUserHeadimg = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user_headimg");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "to_user");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      // The list is sized to the row count, so it never grows while filling.
      final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Comment _item;
        final String _tmpContent;
        // Each String column is checked with isNull first, so SQL NULL becomes Java null.
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpCreated_at;
        _tmpCreated_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        final int _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getInt(_cursorIndexOfFromUid);
        final String _tmpFrom_user;
        if (_cursor.isNull(_cursorIndexOfFromUser)) {
          _tmpFrom_user = null;
        } else {
          _tmpFrom_user = _cursor.getString(_cursorIndexOfFromUser);
        }
        final String _tmpFrom_user_headimg;
        if (_cursor.isNull(_cursorIndexOfFromUserHeadimg)) {
          _tmpFrom_user_headimg = null;
        } else {
          _tmpFrom_user_headimg = _cursor.getString(_cursorIndexOfFromUserHeadimg);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpP_id;
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpTo_uid;
        _tmpTo_uid = _cursor.getInt(_cursorIndexOfToUid);
        final String _tmpTo_user;
        if (_cursor.isNull(_cursorIndexOfToUser)) {
          _tmpTo_user = null;
        } else {
          _tmpTo_user = _cursor.getString(_cursorIndexOfToUser);
        }
        // The constructor takes nine column values; mCreateTime is read separately as a long and
        // applied with setMCreateTime.
        _item = new Comment(_tmpContent,_tmpCreated_at,_tmpFrom_uid,_tmpFrom_user,_tmpFrom_user_headimg,_tmpId,_tmpP_id,_tmpTo_uid,_tmpTo_user);
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is returned to Room's pool even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
