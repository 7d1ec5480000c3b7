/*
 * Gives Room access to Photo rows through paged reads, insert, update and delete. Paging uses
 * SQLite's "limit offset,count" form.
 */
package com.belsanex.android.data.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PhotoDao {
    /**
     * Skips offset rows and returns at most pageSize: offset 20 with pageSize 10 returns rows 21
     * to 30. There is no ORDER BY, so row order is not fixed.
     */
    @Query("select * from Photo limit :offset,:pageSize")
    fun findAll(offset: Int, pageSize: Int): List<Photo>

    /**
     * SQLite casts u_id text to an integer from its leading digits, so a u_id starting with "42"
     * matches 42.
     */
    @Query("select * from Photo where cast(u_id as integer)=:u_id limit :offset,:pageSize")
    fun findAll(offset: Int, pageSize: Int,u_id:Int): List<Photo>

    @Insert
    fun insert(photo: Photo): Long

    /**
     * Returns posts whose author appears as `to` in a Follow row with `from` equal to u_id. Most
     * likes come first, and ties are broken by more replies.
     */
    @Query("select * from Photo where cast(`u_id` as integer) in " +
            "(select `to` from `Follow` where `from`=:u_id)" +
            "order by likes desc,replies desc limit :offset,:pageSize ")
    fun findFollow(offset: Int, pageSize: Int,u_id:Int): List<Photo>

    @Update
    fun update(photo: Photo): Int

    @Delete
    fun delete(photo: Photo)
}
