/*
 * Room queries for the stored current user: insert (which aborts on a duplicate id under Room's
 * default conflict strategy), update by primary key, clear, and read all rows.
 */
package com.belsanex.android.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * 当前用户信息
 * */
@Dao
abstract class MeDao {
    @Insert
    abstract fun insert(me: Me): Long

    @Update
    abstract fun update(me: Me): Int

    @Query("delete from Me")
    abstract fun deleteAll()

    @Query("select * from Me")
    abstract fun findAll(): List<Me>
}
