/*
 * Room data-access methods for Userinfo rows: list all, insert, update or delete by primary key,
 * or wipe the table.
 */
package com.belsanex.android.data.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class UserinfoDao {

    @Query("select * from Userinfo")
    abstract fun findAll(): List<Userinfo>

    /**
     * Returns the row id; a duplicate id throws.
     */
    @Insert
    abstract fun insert(userinfo: Userinfo): Long

    @Update()
    abstract fun update(userinfo: Userinfo): Int

    @Delete()
    abstract fun delete(userinfo: Userinfo)

    @Query("delete from Userinfo")
    abstract fun deleteAll()

}
