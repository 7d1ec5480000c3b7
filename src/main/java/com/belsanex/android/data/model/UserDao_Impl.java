/*
 * Maps User objects to rows of the `User` table and back through Room. The constructor prepares
 * four statements against one RoomDatabase: an insert, a delete by id, an update by id and a
 * parameterless delete of every row. Each write method first calls assertNotSuspendingTransaction,
 * then opens a transaction, runs one statement, marks the transaction successful and ends it in
 * finally. findAll runs a select, looks up each column's index by name, builds one User per row
 * and closes the cursor before returning. String fields pass through as SQL NULL when null on both
 * write and read.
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
public final class UserDao_Impl extends UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // One compiled delete-all statement reused across deleteAll calls; each call must acquire it and
  // hand it back with release so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // All four statements are built here against the same database, so every method below runs on
  // that one connection pool and transaction state.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order follows the column list, mCreateTime last. On a constraint failure, OR ABORT
    // throws and the transaction rolls back.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `User` (`id`,`username`,`nickname`,`headimgurl`,`thirdparty_user`,`im_usersig`,`im_usersig_create_at`,`auth_key`,`password_hash`,`password_hash_token`,`email`,`accessToken`,`allowance`,`allowance_updated_at`,`status`,`created_at`,`updated_at`,`mCreateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The String fields are each null-checked so a Java null is stored as SQL NULL rather than
        // passed to bindString.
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
        if (value.getHeadimgurl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadimgurl());
        }
        if (value.getThirdparty_user() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThirdparty_user());
        }
        if (value.getIm_usersig() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIm_usersig());
        }
        // Numeric fields go straight to bindLong with no null branch; int getters widen to long
        // here.
        stmt.bindLong(7, value.getIm_usersig_create_at());
        if (value.getAuth_key() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuth_key());
        }
        if (value.getPassword_hash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword_hash());
        }
        if (value.getPassword_hash_token() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPassword_hash_token());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccessToken());
        }
        stmt.bindLong(13, value.getAllowance());
        stmt.bindLong(14, value.getAllowance_updated_at());
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getCreated_at());
        stmt.bindLong(17, value.getUpdated_at());
        stmt.bindLong(18, value.getMCreateTime());
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Only the id is read, so the other fields of the passed User don't affect which row goes,
        // and a User whose id matches no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    // Index 19 repeats getId() for the WHERE clause, so the row is matched by the object's id.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `User` SET `id` = ?,`username` = ?,`nickname` = ?,`headimgurl` = ?,`thirdparty_user` = ?,`im_usersig` = ?,`im_usersig_create_at` = ?,`auth_key` = ?,`password_hash` = ?,`password_hash_token` = ?,`email` = ?,`accessToken` = ?,`allowance` = ?,`allowance_updated_at` = ?,`status` = ?,`created_at` = ?,`updated_at` = ?,`mCreateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Example: a User with id 7 binds 7 at position 1 and at 19, giving SET `id` = 7 … WHERE
        // `id` = 7, so the id stays the same and every other column is overwritten with the
        // object's values, nulls included.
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
        if (value.getHeadimgurl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadimgurl());
        }
        if (value.getThirdparty_user() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThirdparty_user());
        }
        if (value.getIm_usersig() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIm_usersig());
        }
        stmt.bindLong(7, value.getIm_usersig_create_at());
        if (value.getAuth_key() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuth_key());
        }
        if (value.getPassword_hash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword_hash());
        }
        if (value.getPassword_hash_token() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPassword_hash_token());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccessToken());
        }
        stmt.bindLong(13, value.getAllowance());
        stmt.bindLong(14, value.getAllowance_updated_at());
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getCreated_at());
        stmt.bindLong(17, value.getUpdated_at());
        stmt.bindLong(18, value.getMCreateTime());
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no parameters, so nothing is bound before the statement executes and
        // every row goes.
        final String _query = "delete from User";
        return _query;
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Room's check that this blocking call isn't made from inside one of its suspending
    // transactions; it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Reached only if insert returned normally; endTransaction in finally then commits, while an
      // exception skips this line and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, but delete drops that count, so callers can't
      // tell whether the row existed.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, 0 when no row has this id.
  @Override
  public int update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The total starts at 0, so an id with no matching row returns 0 rather than failing.
      int _total = 0;
      _total += __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released only after endTransaction, so the shared
    // statement isn't given to another caller while this delete is still in flight.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored; running this on an empty table succeeds and changes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<User> findAll() {
    final String _sql = "select * from User";
    // The select takes no arguments, hence an argument count of 0; the statement is released back
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread and returns a cursor that this method
    // must close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once before the loop, so the column order of select * doesn't
      // matter; a missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfHeadimgurl = CursorUtil.getColumnIndexOrThrow(_cursor, "headimgurl");
      final int _cursorIndexOfThirdpartyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdparty_user");
      final int _cursorIndexOfImUsersig = CursorUtil.getColumnIndexOrThrow(_cursor, "im_usersig");
      final int _cursorIndexOfImUsersigCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "im_usersig_create_at");
      final int _cursorIndexOfAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_key");
      final int _cursorIndexOfPasswordHash = CursorUtil.getColumnIndexOrThrow(_cursor, "password_hash");
      final int _cursorIndexOfPasswordHashToken = CursorUtil.getColumnIndexOrThrow(_cursor, "password_hash_token");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
      final int _cursorIndexOfAllowanceUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance_updated_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfMCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUsername;
        // Each String column is checked with isNull so SQL NULL comes back as a Java null,
        // mirroring the bindNull on write.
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
        final String _tmpHeadimgurl;
        if (_cursor.isNull(_cursorIndexOfHeadimgurl)) {
          _tmpHeadimgurl = null;
        } else {
          _tmpHeadimgurl = _cursor.getString(_cursorIndexOfHeadimgurl);
        }
        final String _tmpThirdparty_user;
        if (_cursor.isNull(_cursorIndexOfThirdpartyUser)) {
          _tmpThirdparty_user = null;
        } else {
          _tmpThirdparty_user = _cursor.getString(_cursorIndexOfThirdpartyUser);
        }
        final String _tmpIm_usersig;
        if (_cursor.isNull(_cursorIndexOfImUsersig)) {
          _tmpIm_usersig = null;
        } else {
          _tmpIm_usersig = _cursor.getString(_cursorIndexOfImUsersig);
        }
        final int _tmpIm_usersig_create_at;
        _tmpIm_usersig_create_at = _cursor.getInt(_cursorIndexOfImUsersigCreateAt);
        final String _tmpAuth_key;
        if (_cursor.isNull(_cursorIndexOfAuthKey)) {
          _tmpAuth_key = null;
        } else {
          _tmpAuth_key = _cursor.getString(_cursorIndexOfAuthKey);
        }
        final String _tmpPassword_hash;
        if (_cursor.isNull(_cursorIndexOfPasswordHash)) {
          _tmpPassword_hash = null;
        } else {
          _tmpPassword_hash = _cursor.getString(_cursorIndexOfPasswordHash);
        }
        final String _tmpPassword_hash_token;
        if (_cursor.isNull(_cursorIndexOfPasswordHashToken)) {
          _tmpPassword_hash_token = null;
        } else {
          _tmpPassword_hash_token = _cursor.getString(_cursorIndexOfPasswordHashToken);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final int _tmpAllowance;
        _tmpAllowance = _cursor.getInt(_cursorIndexOfAllowance);
        final int _tmpAllowance_updated_at;
        _tmpAllowance_updated_at = _cursor.getInt(_cursorIndexOfAllowanceUpdatedAt);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpCreated_at;
        _tmpCreated_at = _cursor.getInt(_cursorIndexOfCreatedAt);
        final int _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getInt(_cursorIndexOfUpdatedAt);
        // The constructor takes 17 values in column order, from id through updated_at, stopping
        // before mCreateTime.
        _item = new User(_tmpId,_tmpUsername,_tmpNickname,_tmpHeadimgurl,_tmpThirdparty_user,_tmpIm_usersig,_tmpIm_usersig_create_at,_tmpAuth_key,_tmpPassword_hash,_tmpPassword_hash_token,_tmpEmail,_tmpAccessToken,_tmpAllowance,_tmpAllowance_updated_at,_tmpStatus,_tmpCreated_at,_tmpUpdated_at);
        // mCreateTime is not a constructor argument, so it is set after construction.
        final long _tmpMCreateTime;
        _tmpMCreateTime = _cursor.getLong(_cursorIndexOfMCreateTime);
        _item.setMCreateTime(_tmpMCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or read throws, so the cursor is always closed and the query
      // statement released.
      _cursor.close();
      _statement.release();
    }
  }
}
