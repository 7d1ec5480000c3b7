/*
 * Builds, opens and checks the app's SQLite database for Room and hands out its DAOs. RoomDatabase
 * calls createOpenHelper and createInvalidationTracker while it is being set up. The open helper
 * then calls back into the delegate built in createOpenHelper: to create the tables in a new file,
 * to drop them when Room rebuilds the database, to check them after migrations and to start
 * observers and callbacks on each open. clearAllTables empties every entity table in one step.
 * Each DAO accessor builds its DAO against this database the first time it is called and returns
 * that same object afterwards.
 */
package com.belsanex.android.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belsanex.android.data.model.PhotoDao;
import com.belsanex.android.data.model.PhotoDao_Impl;
import com.belsanex.android.data.model.CommentDao;
import com.belsanex.android.data.model.CommentDao_Impl;
import com.belsanex.android.data.model.FollowDao;
import com.belsanex.android.data.model.FollowDao_Impl;
import com.belsanex.android.data.model.UserDao;
import com.belsanex.android.data.model.UserDao_Impl;
import com.belsanex.android.data.model.UserinfoDao;
import com.belsanex.android.data.model.UserinfoDao_Impl;
import com.belsanex.android.data.model.MeDao;
import com.belsanex.android.data.model.MeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room looks this class up by name (AppDatabase + "_Impl") when AppDatabase.getInstance builds the
 * database. Version 7: the six entity tables, the identity hash in room_master_table, schema
 * validation after migrations, and one DAO of each kind, created on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile makes the unlocked first check in photoDao see either null or a fully built DAO; the
  // five DAO fields below are used the same way.
  private volatile PhotoDao _photoDao;

  private volatile CommentDao _commentDao;

  private volatile FollowDao _followDao;

  private volatile UserDao _userDao;

  private volatile UserinfoDao _userinfoDao;

  private volatile MeDao _meDao;

  // Called by RoomDatabase with the configuration from the database builder; the helper it returns
  // owns the connection to the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 7 with the version stored in the file to decide whether
    // migrations must run. The hash passed after the delegate is compared with the one in
    // room_master_table when the file opens, and Room refuses to open a file whose hash differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves a table that is already in the file, and its rows, untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Photo` (`c_status` INTEGER NOT NULL, `comment` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `filenames` TEXT NOT NULL, `likes` INTEGER NOT NULL, `cardtype` INTEGER NOT NULL, `adlink` TEXT NOT NULL, `id` INTEGER NOT NULL, `place` TEXT NOT NULL, `replies` INTEGER NOT NULL, `shares` INTEGER NOT NULL, `u_id` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `mCreateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Comment` (`content` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `from_uid` INTEGER NOT NULL, `from_user` TEXT NOT NULL, `from_user_headimg` TEXT NOT NULL, `id` INTEGER NOT NULL, `p_id` INTEGER NOT NULL, `to_uid` INTEGER NOT NULL, `to_user` TEXT NOT NULL, `mCreateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // from and to are SQL keywords, which is one reason every name in these statements is in
        // backquotes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Follow` (`id` INTEGER NOT NULL, `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `mCreateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `nickname` TEXT NOT NULL, `headimgurl` TEXT NOT NULL, `thirdparty_user` TEXT NOT NULL, `im_usersig` TEXT NOT NULL, `im_usersig_create_at` INTEGER NOT NULL, `auth_key` TEXT NOT NULL, `password_hash` TEXT NOT NULL, `password_hash_token` TEXT NOT NULL, `email` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `allowance` INTEGER NOT NULL, `allowance_updated_at` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `mCreateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Userinfo` (`id` INTEGER NOT NULL, `u_id` INTEGER NOT NULL, `wx_openid` TEXT NOT NULL, `wx_access_token` TEXT NOT NULL, `wx_expires_in` INTEGER NOT NULL, `wx_refresh_token` TEXT NOT NULL, `wx_scope` TEXT NOT NULL, `wx_nickname` TEXT NOT NULL, `wx_sex` TEXT NOT NULL, `wx_province` TEXT NOT NULL, `wx_city` TEXT NOT NULL, `wx_country` TEXT NOT NULL, `wx_headimgurl` TEXT NOT NULL, `wx_union` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `mCreateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Me` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `nickname` TEXT NOT NULL, `uid` INTEGER NOT NULL, `motto` TEXT NOT NULL, `headimgurl` TEXT NOT NULL, `photoCount` INTEGER NOT NULL, `followFromCount` INTEGER NOT NULL, `followToCount` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table holds the schema hash. It is created alongside the entity tables but is not
        // an entity, so onValidateSchema does not check it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE keep a single row and overwrite the stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71fcd5134a5f8e1ae6acd093d202aca1')");
      }

      // Drops only the six entity tables; room_master_table stays, and the next createAllTables
      // overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Photo`");
        _db.execSQL("DROP TABLE IF EXISTS `Comment`");
        _db.execSQL("DROP TABLE IF EXISTS `Follow`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Userinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `Me`");
      }

      // Runs only after a new database has been created. mCallbacks holds the callbacks added when
      // the database was built and is null when there are none.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The callbacks run in the order they were added.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so work they start through
        // this RoomDatabase finds an open database.
        mDatabase = _db;
        // Readies the invalidation tracker on this connection so that writes to the tables it was
        // given are noticed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations change the schema, removes any sync triggers Room made for FTS tables;
        // the six tables here are plain tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // After migrations, nothing needs doing beyond onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each table must match its entity after a migration: same columns, affinities, NOT NULL
      // and primary key, or Room refuses to open the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 14 matches Photo's column count. Each Column gives the name, the type affinity,
        // true for NOT NULL, the column's position in the primary key (0 when it is not part of
        // the key) and no default value.
        final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(14);
        _columnsPhoto.put("c_status", new TableInfo.Column("c_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("filenames", new TableInfo.Column("filenames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("cardtype", new TableInfo.Column("cardtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("adlink", new TableInfo.Column("adlink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // 1 marks id as the first and only primary-key column, matching PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("place", new TableInfo.Column("place", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("replies", new TableInfo.Column("replies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("shares", new TableInfo.Column("shares", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Photo's u_id is TEXT while Userinfo's u_id is INTEGER; each check expects the type its
        // own entity declares.
        _columnsPhoto.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("mCreateTime", new TableInfo.Column("mCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The entities declare no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoto = new TableInfo("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
        // Reads the columns, keys and indices the table actually has in the file.
        final TableInfo _existingPhoto = TableInfo.read(_db, "Photo");
        // The first table that differs ends the check, and the tables after it are not examined.
        // The message shows the expected and the found structure side by side.
        if (! _infoPhoto.equals(_existingPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "Photo(com.belsanex.android.data.model.Photo).\n"
                  + " Expected:\n" + _infoPhoto + "\n"
                  + " Found:\n" + _existingPhoto);
        }
        // Comment, Follow, User, Userinfo and Me are checked the same way and in that order, with
        // each map sized to the table's column count: 10, 5, 18, 17 and 10.
        final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(10);
        _columnsComment.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("from_uid", new TableInfo.Column("from_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("from_user", new TableInfo.Column("from_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("from_user_headimg", new TableInfo.Column("from_user_headimg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("p_id", new TableInfo.Column("p_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("to_uid", new TableInfo.Column("to_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("to_user", new TableInfo.Column("to_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("mCreateTime", new TableInfo.Column("mCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComment = new TableInfo("Comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(_db, "Comment");
        if (! _infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "Comment(com.belsanex.android.data.model.Comment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        final HashMap<String, TableInfo.Column> _columnsFollow = new HashMap<String, TableInfo.Column>(5);
        _columnsFollow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names are stored here without backquotes, so the keywords from and to are plain
        // map keys.
        _columnsFollow.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollow.put("to", new TableInfo.Column("to", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollow.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollow.put("mCreateTime", new TableInfo.Column("mCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollow = new TableInfo("Follow", _columnsFollow, _foreignKeysFollow, _indicesFollow);
        final TableInfo _existingFollow = TableInfo.read(_db, "Follow");
        if (! _infoFollow.equals(_existingFollow)) {
          return new RoomOpenHelper.ValidationResult(false, "Follow(com.belsanex.android.data.model.Follow).\n"
                  + " Expected:\n" + _infoFollow + "\n"
                  + " Found:\n" + _existingFollow);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(18);
        // These 18 columns are the ones UserDao_Impl binds and reads. A column added to the User
        // entity must appear here, in createAllTables and in those statements, or this check fails
        // after a migration.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("headimgurl", new TableInfo.Column("headimgurl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("thirdparty_user", new TableInfo.Column("thirdparty_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("im_usersig", new TableInfo.Column("im_usersig", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("im_usersig_create_at", new TableInfo.Column("im_usersig_create_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("auth_key", new TableInfo.Column("auth_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password_hash", new TableInfo.Column("password_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password_hash_token", new TableInfo.Column("password_hash_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("allowance", new TableInfo.Column("allowance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("allowance_updated_at", new TableInfo.Column("allowance_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mCreateTime", new TableInfo.Column("mCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.belsanex.android.data.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsUserinfo = new HashMap<String, TableInfo.Column>(17);
        _columnsUserinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("u_id", new TableInfo.Column("u_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_openid", new TableInfo.Column("wx_openid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_access_token", new TableInfo.Column("wx_access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_expires_in", new TableInfo.Column("wx_expires_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_refresh_token", new TableInfo.Column("wx_refresh_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_scope", new TableInfo.Column("wx_scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_nickname", new TableInfo.Column("wx_nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_sex", new TableInfo.Column("wx_sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_province", new TableInfo.Column("wx_province", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_city", new TableInfo.Column("wx_city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_country", new TableInfo.Column("wx_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_headimgurl", new TableInfo.Column("wx_headimgurl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("wx_union", new TableInfo.Column("wx_union", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserinfo.put("mCreateTime", new TableInfo.Column("mCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserinfo = new TableInfo("Userinfo", _columnsUserinfo, _foreignKeysUserinfo, _indicesUserinfo);
        final TableInfo _existingUserinfo = TableInfo.read(_db, "Userinfo");
        if (! _infoUserinfo.equals(_existingUserinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "Userinfo(com.belsanex.android.data.model.Userinfo).\n"
                  + " Expected:\n" + _infoUserinfo + "\n"
                  + " Found:\n" + _existingUserinfo);
        }
        // Unlike the other five tables, Me has no mCreateTime column.
        final HashMap<String, TableInfo.Column> _columnsMe = new HashMap<String, TableInfo.Column>(10);
        _columnsMe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("motto", new TableInfo.Column("motto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("headimgurl", new TableInfo.Column("headimgurl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("photoCount", new TableInfo.Column("photoCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("followFromCount", new TableInfo.Column("followFromCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("followToCount", new TableInfo.Column("followToCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMe.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMe = new TableInfo("Me", _columnsMe, _foreignKeysMe, _indicesMe);
        final TableInfo _existingMe = TableInfo.read(_db, "Me");
        if (! _infoMe.equals(_existingMe)) {
          return new RoomOpenHelper.ValidationResult(false, "Me(com.belsanex.android.data.model.Me).\n"
                  + " Expected:\n" + _infoMe + "\n"
                  + " Found:\n" + _existingMe);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "71fcd5134a5f8e1ae6acd093d202aca1");
    // The file name comes from the configuration; a null name gives an in-memory database that is
    // lost when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen when the database was built creates the helper, and the delegate above
    // runs through the callback set in this configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names the six tables whose changes observers can be told about; the empty maps mean there are
  // no FTS shadow tables and no views to track.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Photo","Comment","Follow","User","Userinfo","Me");
  }

  // Empties the six tables but keeps room_master_table and the schema, so the next open neither
  // recreates the database nor migrates it.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so either all six tables are emptied or, if a DELETE throws, none is.
      super.beginTransaction();
      // No table has foreign keys, so the order of these DELETEs does not matter.
      _db.execSQL("DELETE FROM `Photo`");
      _db.execSQL("DELETE FROM `Comment`");
      _db.execSQL("DELETE FROM `Follow`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Userinfo`");
      _db.execSQL("DELETE FROM `Me`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the commit or rollback, and writes the log back into the main file
      // so that the VACUUM that follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sat inside a
      // transaction the caller still holds.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PhotoDao photoDao() {
    // Once the DAO exists, this path returns it without taking a lock.
    if (_photoDao != null) {
      return _photoDao;
    } else {
      // Locking on this lets only one thread build the DAO; the second null check catches a thread
      // that waited while another thread built it.
      synchronized(this) {
        if(_photoDao == null) {
          // The DAO keeps this database, so its statements and transactions run on this database's
          // connection. Each accessor below follows the same steps for its own DAO.
          _photoDao = new PhotoDao_Impl(this);
        }
        return _photoDao;
      }
    }
  }

  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  @Override
  public FollowDao followDao() {
    if (_followDao != null) {
      return _followDao;
    } else {
      synchronized(this) {
        if(_followDao == null) {
          _followDao = new FollowDao_Impl(this);
        }
        return _followDao;
      }
    }
  }

  // Returns the UserDao_Impl above; every caller shares its adapters and its one delete-all
  // statement.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserinfoDao userinfoDao() {
    if (_userinfoDao != null) {
      return _userinfoDao;
    } else {
      synchronized(this) {
        if(_userinfoDao == null) {
          _userinfoDao = new UserinfoDao_Impl(this);
        }
        return _userinfoDao;
      }
    }
  }

  // Last of the six accessors; the Me table it serves is the only table without mCreateTime.
  @Override
  public MeDao meDao() {
    if (_meDao != null) {
      return _meDao;
    } else {
      synchronized(this) {
        if(_meDao == null) {
          _meDao = new MeDao_Impl(this);
        }
        return _meDao;
      }
    }
  }
}
