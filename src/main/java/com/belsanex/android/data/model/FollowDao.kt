package com.belsanex.android.data.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class FollowDao {
    @Insert
    abstract fun insert(follow: Follow): Long

    @Delete
    abstract fun delete(follow: Follow)

    /**
     * Backticks quote from and to, which are SQL keywords; returns the deleted row count.
     */
    @Query("delete from Follow where `from`=:from and `to`=:to")
    abstract fun delete(from: Int, to: Int): Int

    @Update
    abstract fun update(follow: Follow): Int

    /**
     * SQLite LIMIT offset,count: skips itemCount rows, then returns at most pageLimit.
     */
    @Query("select * from `Follow` where `from`=:u_id limit :itemCount,:pageLimit")
    abstract fun findFromAll(u_id: Int, itemCount: Int, pageLimit: Int): List<Follow>

    @Query("select * from `Follow` where `to`=:u_id limit :itemCount,:pageLimit")
    abstract fun findToAll(u_id: Int, itemCount: Int, pageLimit: Int): List<Follow>
}
