/*
 * Room generates these User table operations: insert, update and delete single rows, read all
 * rows, or clear the table; update returns the number of rows changed.
 */
package com.belsanex.android.data.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class UserDao {
    @Insert
    abstract fun insert(user: User)

    @Query("delete from User")
    abstract fun deleteAll()

    @Query("select * from User")
    abstract fun findAll(): List<User>

    @Update
    abstract fun update(user: User): Int

    @Delete
    abstract fun delete(user: User)
}
