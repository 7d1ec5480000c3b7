/*
 * Room access for Comment rows: insert, update and delete one row at a time, plus paged reads
 * filtered by p_id.
 */
package com.belsanex.android.data.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CommentDao {
    @Insert
    fun insert(comment: Comment): Long

    @Update
    fun update(comment: Comment): Int

    @Delete
    fun delete(comment: Comment): Unit

    /**
     * LIMIT offset,count skips offset rows, then returns at most pageSize.
     */
    @Query("select * from Comment where p_id=:p_id limit :offset,:pageSize")
    fun findAll(p_id: Int, offset: Int, pageSize: Int): List<Comment>
}
