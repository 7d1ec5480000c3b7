/*
 * Defines the Room database with photo, comment, follow, user, userinfo and me tables at schema
 * version 7, and hands out one shared instance of it. getInstance builds the database file "rrpdb"
 * on its first call and caches it in INSTANCE, and later calls return that cached object. Each
 * Migration object adds columns to one existing table with ALTER TABLE. The builder registers all
 * six, so an installed database at any version from 1 to 6 is upgraded step by step to 7. The
 * local data sources reach their DAOs through this instance.
 */
package com.belsanex.android.data.source.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belsanex.android.data.model.Comment
import com.belsanex.android.data.model.CommentDao
import com.belsanex.android.data.model.Follow
import com.belsanex.android.data.model.FollowDao
import com.belsanex.android.data.model.Me
import com.belsanex.android.data.model.MeDao
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.PhotoDao
import com.belsanex.android.data.model.User
import com.belsanex.android.data.model.UserDao
import com.belsanex.android.data.model.Userinfo
import com.belsanex.android.data.model.UserinfoDao

/**
 * Raising version needs a matching Migration registered in getInstance, or Room fails when it
 * opens an older database and finds no upgrade path.
 */
@Database(entities = [
        Photo::class,
        Comment::class,
        Follow::class,
        User::class,
        Userinfo::class,
        Me::class
    ], version = 7)//version改变后，升级时会调用Migration
abstract class AppDatabase : RoomDatabase() {

    abstract fun photoDao(): PhotoDao
    abstract fun userDao(): UserDao
    abstract fun commentDao(): CommentDao
    abstract fun followDao(): FollowDao
    abstract fun userinfoDao(): UserinfoDao
    abstract fun meDao(): MeDao


    companion object {

        // For Singleton instantiation
        var INSTANCE: AppDatabase? = null

        /**
         * The lock is on the companion object, so two threads making the first call cannot both
         * build a database.
         */
        @Synchronized
        fun getInstance(ctx: Context): AppDatabase {
            if (INSTANCE == null) {
                // Using the application context keeps the singleton from holding an Activity.
                // allowMainThreadQueries lets the data sources call their DAOs synchronously from
                // any thread.
                INSTANCE = Room.databaseBuilder(ctx.getApplicationContext(),
                        AppDatabase::class.java, "rrpdb")
                        .allowMainThreadQueries() // 允许在主线程查询
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .build()
            }
            return INSTANCE!!
        }

        /**
         * Room chains these migrations, so a version 1 database runs 1→2, 2→3 and so on up to 7,
         * in order. Every added column is NOT NULL with a DEFAULT because SQLite needs a default
         * to fill existing rows.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {//v1->v2的数据库升级
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN nickname TEXT DEFAULT('') NOT NULL")
                database.execSQL("ALTER TABLE user ADD COLUMN headimgurl TEXT DEFAULT('') NOT NULL")
                database.execSQL("ALTER TABLE user ADD COLUMN thirdparty_user TEXT DEFAULT('') NOT NULL")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE photo ADD COLUMN cardtype integer DEFAULT(0) NOT NULL")
                database.execSQL("ALTER TABLE photo ADD COLUMN adlink TEXT DEFAULT('') NOT NULL")
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing me rows get status 10 and new rows get it unless they set one.
                database.execSQL("ALTER TABLE me ADD COLUMN status integer  DEFAULT(10) NOT NULL")
            }
        }

        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE me ADD COLUMN motto TEXT DEFAULT('') NOT NULL")
            }
        }

        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE me ADD COLUMN nickname TEXT DEFAULT('') NOT NULL")
            }
        }

        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE photo ADD COLUMN shares INTEGER DEFAULT(0) NOT NULL")
            }
        }
    }
}
